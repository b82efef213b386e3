/*
 * Callbacks for the start and end of a fetch and for adding to recents.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment

interface FindStationController {
    fun fetchBegin()
    fun fetchEnded()
    fun addToRecentsIfNeeded()
}
