/*
 * Click listener that maps route indices 0 to 6, plus a default, to eight station socket page
 * actions. The reservation actions receive the clicked view, while the charge actions take no
 * argument.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards view clicks to a station socket page handler chosen by route index. */
public final class StationSocketClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    /**
     * Shared target for every router created for the same page.
     */
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;

    public StationSocketClickRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View rfidChargeStatus) {
        // Indices 0 to 3 cover RFID charge, smart charging, charge now and auto charge, and 4 to 6
        // cover reserve by date, reserve now and cancel; any other index, for example 7, shows
        // reservations.
        switch (this.routeIndex) {
            case 0: {
                this.activity.onRfidChargeClick();
                return;
            }
            case 1: {
                this.activity.onSmartChargingClick();
                return;
            }
            case 2: {
                this.activity.startChargeNowClick();
                return;
            }
            case 3: {
                this.activity.onAutoChargeClick();
                return;
            }
            case 4: {
                this.activity.reserveDateClick(rfidChargeStatus);
                return;
            }
            case 5: {
                this.activity.reserveNowClick(rfidChargeStatus);
                return;
            }
            case 6: {
                this.activity.cancelReservationClick(rfidChargeStatus);
                return;
            }
            default: {
                this.activity.showReservationClick(rfidChargeStatus);
                return;
            }
        }
    }
}
