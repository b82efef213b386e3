package com.zalvadex.mobile.android.driver.fragment;

/**
 * Fragment that can refresh its content
 */
public interface RefreshableFragment {

    /**
     * Execute refresh command
     */
    void refresh();
}
