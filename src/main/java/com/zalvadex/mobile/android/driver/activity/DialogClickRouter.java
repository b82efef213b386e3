/*
 * Dialog click listener shared by three activities; the route index decides both which method runs
 * and which activity type the stored reference is cast to.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards dialog clicks to an activity handler chosen by route index. */
public final class DialogClickRouter
        implements android.content.DialogInterface.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.core.inject.InjectedActivity activity;

    public DialogClickRouter(final com.zalvadex.mobile.android.core.inject.InjectedActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.content.DialogInterface dialog, final int position) {
        // Route 0 needs a ProfilePageActivity and route 1 a StationSocketPageActivity, and both
        // ignore the dialog and position. Any other index needs a StreetViewActivity, which
        // receives both arguments.
        switch (this.routeIndex) {
            case 0: {
                ((ProfilePageActivity) this.activity).deleteMyAccountButton();
                return;
            }
            case 1: {
                ((com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity).startEnrollCard();
                return;
            }
            default: {
                ((StreetViewActivity) this.activity).handleNoLocationDialogClick(dialog, position);
                return;
            }
        }
    }
}
