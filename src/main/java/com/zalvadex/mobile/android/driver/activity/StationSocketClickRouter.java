package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards view clicks to a station socket page handler chosen by route index. */
public final class StationSocketClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;

    public StationSocketClickRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View rfidChargeStatus) {
        switch (this.routeIndex) {
            case 0: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onRfidChargeClick(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, rfidChargeStatus);
                return;
            }
            case 1: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onSmartChargingClick(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, rfidChargeStatus);
                return;
            }
            case 2: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.startChargeNowClick(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, rfidChargeStatus);
                return;
            }
            case 3: {
                ((StationSocketPageActivity) this.activity).onAutoChargeClick();
                return;
            }
            case 4: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onReserveDateClick(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, rfidChargeStatus);
                return;
            }
            case 5: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onReserveNowClick(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, rfidChargeStatus);
                return;
            }
            case 6: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onSocketViewClick(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, rfidChargeStatus);
                return;
            }
            default: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.onShowReservationsClick(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, rfidChargeStatus);
                return;
            }
        }
    }
}
