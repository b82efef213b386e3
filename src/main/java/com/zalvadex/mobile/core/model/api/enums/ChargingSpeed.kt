package com.zalvadex.mobile.core.model.api.enums

/**
 * fromInt reads the ordinal, so new speeds must be appended to keep existing codes.
 */
enum class ChargingSpeed {
    SLOW,
    SEMI_FAST,
    FAST,
    ULTRA_FAST;

    companion object {
        // Cached so the values array is not copied on every lookup
        private var values: Array<ChargingSpeed>? = null

        @JvmStatic
        fun fromInt(position: Int): ChargingSpeed? {
            if (values == null) {
                values = values()
            }
            return values!![position]
        }
    }
}
