/*
 * Runnable bound to the main activity that performs one page step fixed at construction, so that
 * step can be handed to whatever runs it later.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Runnable that forwards to a main activity handler chosen by route index. */
public final class MainActivityRunnableRouter
        implements java.lang.Runnable {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.MainActivity activity;

    public MainActivityRunnableRouter(final com.zalvadex.mobile.android.driver.activity.MainActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.routeIndex) {
            case 0: {
                // A fresh LoginPageEvent is built on each run, so repeated runs never share an
                // event object.
                this.activity.onLoginPage(new com.zalvadex.mobile.driver.core.event.page.LoginPageEvent());
                return;
            }
            case 1: {
                this.activity.showActivationPage();
                return;
            }
            case 2: {
                this.activity.showLoginPageAfterResult();
                return;
            }
            // Every index other than 0, 1 and 2 pops the back stack and updates the title.
            default: {
                this.activity.popBackStackAndUpdateTitle();
                return;
            }
        }
    }
}
