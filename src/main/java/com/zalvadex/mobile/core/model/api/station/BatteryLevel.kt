/*
 * Pairs each battery range with a numeric value and a label, and looks a range up by either one,
 * falling back to LEVEL_0_25 when nothing matches.
 */
package com.zalvadex.mobile.core.model.api.station

enum class BatteryLevel(var value: Int, val text: String) {
    LEVEL_0_25(0, "0-25%"),
    LEVEL_26_50(25, "26-50%"),
    LEVEL_51_75(50, "51-75%"),
    LEVEL_76_100(75, "76-100%");

    companion object {
        /**
         * Matches exact values, not ranges: find(30) returns LEVEL_0_25, because only 0, 25, 50 or
         * 75 match.
         */
        fun find(value: Int): BatteryLevel {
            values().forEach {
                if (it.value == value) return it
            }
            return LEVEL_0_25
        }

        fun find(text: String): BatteryLevel {
            values().forEach {
                if (it.text == text) return it
            }
            return LEVEL_0_25
        }
    }
}
