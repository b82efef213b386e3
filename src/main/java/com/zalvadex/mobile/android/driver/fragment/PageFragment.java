package com.zalvadex.mobile.android.driver.fragment;

/**
 * Defines the common page fragment properties
 */
public interface PageFragment{

    /**
     * @return The title of the page
     */
    int getTitleResId();
}
