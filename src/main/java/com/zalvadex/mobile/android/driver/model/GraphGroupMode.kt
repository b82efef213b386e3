package com.zalvadex.mobile.android.driver.model

/**
 * How the charge history graph groups its range: by day, by week, by month, or as the user picked it.
 */
enum class GraphGroupMode {
    DAYS,
    WEEKS,
    MONTH,
    CUSTOM
}
