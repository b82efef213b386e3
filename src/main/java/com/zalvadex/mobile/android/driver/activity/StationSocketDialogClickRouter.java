package com.zalvadex.mobile.android.driver.activity;

/** Routing listener for options inside a dialog; the station socket page handler is chosen by route index. */
public final class StationSocketDialogClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;
    public final android.app.Dialog dialog;

    /**
     * Takes an AlertDialog but keeps it as a plain Dialog. The same dialog reaches every handler
     * alongside the clicked option view.
     */
    public StationSocketDialogClickRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final android.app.AlertDialog dialog, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final android.view.View reserveNowOption) {
        // Route 0 reserves now, 1 reserves later, 2 cancels a reservation and any other index
        // shows reservations. The parameter name reflects only the first of these.
        switch (this.routeIndex) {
            case 0: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onReserveNowOption(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, this.dialog, reserveNowOption);
                return;
            }
            case 1: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onReserveLaterOption(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, this.dialog, reserveNowOption);
                return;
            }
            case 2: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onCancelReservationOption(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, this.dialog, reserveNowOption);
                return;
            }
            default: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onShowReservationsOption(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, this.dialog, reserveNowOption);
                return;
            }
        }
    }
}
