/*
 * One energy graph point. The timestamp and supplied energy default to zero and the power mode
 * defaults to null.
 */
package com.zalvadex.mobile.core.model.api.history

import com.zalvadex.mobile.core.model.api.enums.EnergyPowerMode

class EnergyConsGraphItem {
    var timestamp: Long = 0
    var energyMgmtPowerMode: EnergyPowerMode? =null
    var suppliedEnergy = 0f
}
