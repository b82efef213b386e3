/*
 * States the nearest-station panel can be in, from searching through charging.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.mode

enum class DisplayMode {
    FINDING_LAST_SOCKET,
    FINDING_LOCATION,
    RETRY,
    RETRY_NO_STATION,
    HAS_STATION,
    CHARGING_SOCKET,
    RETRY_NO_GPS
}
