/*
 * Runnable that captures a station socket page and a display factory at construction. When run, it
 * hands that same factory to one of two page methods chosen by the route index.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Runnable that passes a display factory to a station socket page handler chosen by route index. */
public final class StationSocketFactoryRunnable
        implements java.lang.Runnable {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;
    public final com.zalvadex.mobile.core.factory.ApplicationDisplayFactory factory;

    public StationSocketFactoryRunnable(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final com.zalvadex.mobile.core.factory.ApplicationDisplayFactory factory, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
        this.factory = factory;
    }

    @Override
    public final void run() {
        // Route 0 applies the socket state; every other index, such as 1 or 5, shows the loading
        // view for a station event.
        switch (this.routeIndex) {
            case 0: {
                this.activity.applySocketState(this.factory);
                return;
            }
            default: {
                this.activity.showLoadingFromStationEvent(this.factory);
                return;
            }
        }
    }
}
