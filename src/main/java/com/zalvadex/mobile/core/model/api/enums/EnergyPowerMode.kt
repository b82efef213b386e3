/*
 * Two energy power modes, eco and full power, as constants.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class EnergyPowerMode {
    ECO,
    FULL_POWER
}
