/*
 * Fixed set of location types, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class LocationType {
    HOME,
    HOTEL,
    PARKING_LOT,
    MALL,
    HIGHWAY,
    GAS_STATION,
    PUBLIC_PARKING,
    COMMERCIAL,
    DSO,
    GOVERNMENT,
    WORK
}
