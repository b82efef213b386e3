/*
 * Click listener for the options inside a dialog. Each router holds the page and the dialog that
 * owns the option, and hands both, with the clicked view, to one of four page handlers.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Routing listener for options inside a dialog; the station socket page handler is chosen by route index. */
public final class StationSocketDialogClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;
    /**
     * Stored as the general Dialog type although the constructor accepts only an AlertDialog, so
     * each handler gets the dialog the option belongs to.
     */
    public final android.app.Dialog dialog;

    public StationSocketDialogClickRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final android.app.AlertDialog dialog, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final android.view.View reserveNowOption) {
        // Routes 0 to 2 pick reserve now, reserve later and cancel reservation; any other index
        // shows the reservations.
        switch (this.routeIndex) {
            case 0: {
                this.activity.onReserveNowOption(this.dialog, reserveNowOption);
                return;
            }
            case 1: {
                this.activity.onReserveLaterOption(this.dialog, reserveNowOption);
                return;
            }
            case 2: {
                this.activity.onCancelReservationOption(this.dialog, reserveNowOption);
                return;
            }
            default: {
                this.activity.onShowReservationsOption(this.dialog, reserveNowOption);
                return;
            }
        }
    }
}
