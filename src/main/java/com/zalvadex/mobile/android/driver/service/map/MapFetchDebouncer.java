/*
 * Delays a Runnable on an Android Handler and drops any still pending, so in a burst of attempt
 * calls only the last runs, interval milliseconds later.
 */
package com.zalvadex.mobile.android.driver.service.map;

import android.os.Handler;

public class MapFetchDebouncer {

    private static final int DEFAULT_INTERVAL = 500;
    private Handler mHandler;
    private long mInterval;

    public MapFetchDebouncer() {
        mHandler = new Handler();
        mInterval = DEFAULT_INTERVAL;
    }

    public MapFetchDebouncer(long interval) {
        mHandler = new Handler();
        mInterval = interval;
    }

    public void attempt(Runnable runnable) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(runnable, mInterval);
    }

}
