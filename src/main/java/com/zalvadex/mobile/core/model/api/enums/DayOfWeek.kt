/*
 * Seven weekdays starting with SUNDAY, so SUNDAY has ordinal 0.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class DayOfWeek {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
}
