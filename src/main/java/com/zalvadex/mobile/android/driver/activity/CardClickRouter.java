/*
 * Click listener that maps route indices 0 to 5, plus a default, to seven card page actions and
 * passes the clicked view through to each. One card page instance serves as the target for every
 * router built for it.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards view clicks to a card page handler chosen by route index. */
public final class CardClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    /**
     * The card page that receives every routed click; being final, it is never replaced after
     * construction.
     */
    public final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity;

    public CardClickRouter(final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View btnActivate) {
        // Indices 0 through 5 select order, activate, reactivate, report, suspend and delete; any
        // other value, for example 6 or -1, selects reassign.
        switch (this.routeIndex) {
            case 0: {
                this.activity.orderClickAction(btnActivate);
                return;
            }
            case 1: {
                this.activity.activateClickAction(btnActivate);
                return;
            }
            case 2: {
                this.activity.reactivateClickAction(btnActivate);
                return;
            }
            case 3: {
                this.activity.reportClickAction(btnActivate);
                return;
            }
            case 4: {
                this.activity.suspendClickAction(btnActivate);
                return;
            }
            case 5: {
                this.activity.deleteClickAction(btnActivate);
                return;
            }
            default: {
                this.activity.reassignClickAction(btnActivate);
                return;
            }
        }
    }
}
