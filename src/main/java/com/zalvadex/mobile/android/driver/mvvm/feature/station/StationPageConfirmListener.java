/*
 * Acts on a confirmed station availability prompt. Mode 0 makes the activity's view model
 * subscribe to availability notifications, and any other mode unsubscribes.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class StationPageConfirmListener implements ApplicationDisplayFactory.OnConfirmListener {

    public final int mode;

    public final StationPageActivity activity;

    public StationPageConfirmListener (StationPageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The view model is fetched at confirm time, not when the listener is built. Modes 1 and
        // -1 both take the unsubscribe branch.
        if (mode == 0) {
            activity.getViewModel().notifyMeWhenStationIsAvailable();
        } else {
            activity.getViewModel().unSubscribeFromNotifyMeWhenStationIsAvailable();
        }
    }

}
