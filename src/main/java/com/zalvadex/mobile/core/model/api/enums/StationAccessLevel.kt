package com.zalvadex.mobile.core.model.api.enums

enum class StationAccessLevel {
    USE_SITE,
    PUBLIC,
    PRIVATE,
    TAXI_ONLY;

    companion object {
        // Cached so the values array is not copied on every lookup
        private var values: Array<StationAccessLevel>? = null

        @JvmStatic
        fun fromInt(position: Int): StationAccessLevel? {
            if (values == null) {
                values = values()
            }
            return values!![position]
        }
    }
}
