/*
 * Fixed set of issue categories, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class IssueType {
    STATION_NOTES, STATION, CARD, GENERAL, DRIVER, SYSTEM, VEHICLE, INTERFACE
}
