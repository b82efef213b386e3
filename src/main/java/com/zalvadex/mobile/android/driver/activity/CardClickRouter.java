package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards view clicks to a card page handler chosen by route index. */
public final class CardClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity;

    /**
     * The route index picks one of seven card actions: 0 order, 1 activate, 2 reactivate, 3
     * report, 4 card view, 5 delete, anything else reassign.
     */
    public CardClickRouter(final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    /**
     * The parameter is named after one button, but every route receives whichever view was
     * clicked.
     */
    @Override
    public final void onClick(final android.view.View btnActivate) {
        switch (this.routeIndex) {
            case 0: {
                com.zalvadex.mobile.android.driver.activity.CardPageActivity.onOrderClick(
                        (com.zalvadex.mobile.android.driver.activity.CardPageActivity) this.activity, btnActivate);
                return;
            }
            case 1: {
                com.zalvadex.mobile.android.driver.activity.CardPageActivity.onActivateClick(
                        (com.zalvadex.mobile.android.driver.activity.CardPageActivity) this.activity, btnActivate);
                return;
            }
            case 2: {
                com.zalvadex.mobile.android.driver.activity.CardPageActivity.onReactivateClick(
                        (com.zalvadex.mobile.android.driver.activity.CardPageActivity) this.activity, btnActivate);
                return;
            }
            case 3: {
                com.zalvadex.mobile.android.driver.activity.CardPageActivity.onReportClick(
                        (com.zalvadex.mobile.android.driver.activity.CardPageActivity) this.activity, btnActivate);
                return;
            }
            case 4: {
                com.zalvadex.mobile.android.driver.activity.CardPageActivity.onCardViewClick(
                        (com.zalvadex.mobile.android.driver.activity.CardPageActivity) this.activity, btnActivate);
                return;
            }
            case 5: {
                com.zalvadex.mobile.android.driver.activity.CardPageActivity.onDeleteClick(
                        (com.zalvadex.mobile.android.driver.activity.CardPageActivity) this.activity, btnActivate);
                return;
            }
            // Negative or out-of-range indices fall to reassign rather than being rejected, so a
            // wrong index silently triggers that action.
            default: {
                com.zalvadex.mobile.android.driver.activity.CardPageActivity.onReassignClick(
                        (com.zalvadex.mobile.android.driver.activity.CardPageActivity) this.activity, btnActivate);
                return;
            }
        }
    }
}
