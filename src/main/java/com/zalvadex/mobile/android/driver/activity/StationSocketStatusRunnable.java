/*
 * Runnable that captures a socket status together with the station socket page. When run, it
 * passes that status either to the coupon check (route 0) or to the socket update handler (any
 * other route).
 */
package com.zalvadex.mobile.android.driver.activity;

/** Runnable that passes a socket status to a station socket page handler chosen by route index. */
public final class StationSocketStatusRunnable
        implements java.lang.Runnable {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;
    /**
     * Fixed at construction, so the status captured then is the one used when the runnable
     * executes.
     */
    public final com.zalvadex.mobile.core.model.api.enums.SocketStatus status;

    public StationSocketStatusRunnable(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final com.zalvadex.mobile.core.model.api.enums.SocketStatus status, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        switch (this.routeIndex) {
            case 0: {
                this.activity.checkCouponForStatus(this.status);
                return;
            }
            default: {
                this.activity.applyStationSocketUpdate(this.status);
                return;
            }
        }
    }
}
