package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards dialog clicks to a card page handler chosen by route index. */
public final class CardDialogClickRouter
        implements android.content.DialogInterface.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity;

    /**
     * Route 0 confirms suspension and every other index confirms deletion, so an unintended index
     * leads to the delete path.
     */
    public CardDialogClickRouter(final com.zalvadex.mobile.android.driver.activity.CardPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.content.DialogInterface dialog, final int position) {
        switch (this.routeIndex) {
            case 0: {
                this.activity.suspendConfirmedAction(dialog, position);
                return;
            }
            default: {
                this.activity.deleteConfirmedAction(dialog, position);
                return;
            }
        }
    }
}
