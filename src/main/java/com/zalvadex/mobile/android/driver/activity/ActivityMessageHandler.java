/*
 * Handler callback that passes a message to a scanner launcher on one of two activities and
 * returns that launcher's boolean as the handled result; the route index decides which type the
 * stored reference is cast to.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Handler callback that forwards messages to an activity handler chosen by route index. */
public final class ActivityMessageHandler
        implements android.os.Handler.Callback {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.core.inject.InjectedActivity activity;

    public ActivityMessageHandler(final com.zalvadex.mobile.android.core.inject.InjectedActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(final android.os.Message msg) {
        // Route 0 expects a CouponActivity; every other index expects a MainActivity.
        switch (this.routeIndex) {
            case 0: {
                return ((CouponActivity) this.activity).launchScanner(msg);
            }
            default: {
                return ((MainActivity) this.activity).launchQRCodeScanPage(msg);
            }
        }
    }
}
