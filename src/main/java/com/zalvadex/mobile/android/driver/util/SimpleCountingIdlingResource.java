package com.zalvadex.mobile.android.driver.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the work a UI test has to wait for: raised when the work starts and lowered when it ends,
 * so the app is idle while the counter is zero.
 */
public class SimpleCountingIdlingResource {
    public final AtomicInteger counter = new AtomicInteger(0);
}
