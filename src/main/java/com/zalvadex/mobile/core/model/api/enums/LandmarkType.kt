/*
 * Fixed set of landmark types, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class LandmarkType {
    HOME, OFFICE, CUSTOM, SEARCH, STATION
}
