/*
 * Spinner selection listener for the card page: route 0 feeds the setup spinner handler and any
 * other index feeds the contract handler, each receiving the spinner, view, position and id
 * exactly as reported.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Spinner listener that forwards selections to a card page handler chosen by route index. */
public final class CardSpinnerListener
        implements com.zalvadex.mobile.android.core.view.ValidatedSpinner.OnItemSelectedListener {

    /**
     * Fixed at construction; since only 0 is tested, values such as 1 or 7 all route to the
     * contract handler.
     */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity;

    public CardSpinnerListener(final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final com.zalvadex.mobile.android.core.view.ValidatedSpinner spinner, final android.view.View view, final int position, final long id) {
        switch (this.routeIndex) {
            case 0: {
                this.activity.setupSpinnerSelectedAction(spinner, view, position, id);
                return;
            }
            default: {
                this.activity.contractSelectedAction(spinner, view, position, id);
                return;
            }
        }
    }
}
