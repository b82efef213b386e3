/*
 * Runnable carrying one station socket page step picked at construction, so a single class serves
 * several deferred tasks for the page.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Runnable that forwards to a station socket page handler chosen by route index. */
public final class StationSocketRunnableRouter
        implements java.lang.Runnable {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;

    public StationSocketRunnableRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.routeIndex) {
            case 0: {
                this.activity.showLoadingIfNeeded();
                return;
            }
            case 1: {
                // Route 1 hides progress through the page's system service locator, which must be
                // set by the time this runs.
                this.activity.systemServiceLocator.getApplicationDisplayFactory().hideProgress();
                return;
            }
            case 2: {
                this.activity.tickChargingCounter();
                return;
            }
            // Any index above 2, or below 0, refreshes the reservation buttons.
            default: {
                this.activity.refreshReservationButtons();
                return;
            }
        }
    }
}
