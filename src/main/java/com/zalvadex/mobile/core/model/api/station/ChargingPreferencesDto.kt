/*
 * Serializable charging preferences with non-null defaults: departure 07:00, customerCarId 0,
 * LEVEL_0_25 start and boost off.
 */
package com.zalvadex.mobile.core.model.api.station

import java.io.Serializable

class ChargingPreferencesDto : Serializable {
    var departureHour: Int = 7
    var departureMinute: Int = 0
    var customerCarId: Long = 0L
    var startBatteryLevel: BatteryLevel = BatteryLevel.LEVEL_0_25
    var boostCharging: Boolean = false
}
