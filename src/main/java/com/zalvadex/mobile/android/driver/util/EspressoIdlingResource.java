/*
 * Exposes one process-wide SimpleCountingIdlingResource through a static final field.
 */
package com.zalvadex.mobile.android.driver.util;

public class EspressoIdlingResource {
    public static final SimpleCountingIdlingResource idlingResource =
            new SimpleCountingIdlingResource();

}
