package com.zalvadex.mobile.core.model.api.enums

/**
 * Station statuses
 *
 *
 */
enum class StationStatus {

    /**
     * Station status
     */
    AVAILABLE,

    /**
     * Station status
     */
    OCCUPIED,

    /**
     * Station status
     */
    FAULTED,

    /**
     * Station status
     */
    UNAVAILABLE,

    /**
     * Station status
     */
    NEW,

    /**
     * Station status
     */
    UNKNOWN,

    /**
     * Station status
     */
    RESERVED,

    /**
     * Station status
     */
    IN_PROVISION,

    /**
     * Station status
     */
    CHARGING,

    /**
     * Station status
     */
    DISCHARGING,

    /**
     * Station status
     */
    PAUSED,

    /**
     * Station status
     */
    PREPARING,

    /**
     * Station status
     */
    FINISHING;

    /**
     * The number is read as an ordinal, so 2 gives FAULTED, and reordering or inserting constants
     * changes what each number means.
     */
    companion object {
        @JvmStatic
        fun valueOf(number: Number?): StationStatus? =
            number?.let {
                // A null number gives null, fractions are truncated, and a negative or too large
                // index throws.
                values()[it.toInt()]
            }
    }

}
