package com.zalvadex.mobile.android.driver.mvvm.feature.main

import com.zalvadex.mobile.android.driver.view.LeftSideMenuDrawerView

/**
 * interface, to expose activity logic
 * provide access to method that implemented in activity
 */
interface MainActivityController {
    /**
     * Drawer menu view that the activity owns and exposes here.
     */
    val leftSideDrawerMenu: LeftSideMenuDrawerView
}
