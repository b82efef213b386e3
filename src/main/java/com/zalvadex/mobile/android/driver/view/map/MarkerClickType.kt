/*
 * Lists the kinds of map marker a click can land on.
 */
package com.zalvadex.mobile.android.driver.view.map

enum class MarkerClickType {
    UNKNOWN,
    SERVER_CLUSTER,
    MANY_STATIONS,
    SINGLE_STATION
}
