/*
 * Mutable holder that pairs a service provider with a charging speed, a calculated charging speed
 * and a minimum and maximum kWh bound; every field is nullable and starts null.
 */
package com.zalvadex.mobile.core.model.api.sp

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed

import java.util.Date

class ServiceProviderChargingSpeedDto {

    var serviceProviderId: Long? = null

    var chargingSpeed: ChargingSpeed? = null

    var calculatedChargingSpeed: ChargingSpeed? = null

    var minKwh: Double? = null

    var maxKwh: Double? = null

    var modifiedOn: Date? = null

    var displayThirdParty: Boolean? = null
}
