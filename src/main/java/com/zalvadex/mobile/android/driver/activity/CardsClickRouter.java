package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards view clicks to a cards page handler chosen by route index. */
public final class CardsClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.CardsPageActivity activity;

    /**
     * Route 0 goes to adding a card and every other index to the filter menu, so only two
     * behaviours exist.
     */
    public CardsClickRouter(final com.zalvadex.mobile.android.driver.activity.CardsPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view) {
        switch (this.routeIndex) {
            case 0: {
                this.activity.onAddCardClick(view);
                return;
            }
            default: {
                this.activity.onFilterMenuClick(view);
                return;
            }
        }
    }
}
