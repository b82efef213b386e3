package com.zalvadex.mobile.android.driver.activity;

/** Runnable that forwards to a station socket page handler chosen by route index. */
public final class StationSocketRunnableRouter
        implements java.lang.Runnable {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;

    /**
     * Route 0 shows loading, 1 dismisses it, 2 ticks the charging counter and any other index
     * refreshes the reservation buttons.
     */
    public StationSocketRunnableRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.routeIndex) {
            case 0: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.showLoadingIfNeeded(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
                return;
            }
            case 1: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.dismissLoading(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
                return;
            }
            case 2: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.tickChargingCounter(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
                return;
            }
            // Index 3 and every other unlisted value end here.
            default: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.refreshReservationButtons(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
                return;
            }
        }
    }
}
