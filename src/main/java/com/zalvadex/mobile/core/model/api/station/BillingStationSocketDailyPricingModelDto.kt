/*
 * Holds a socket's pricing model as a PersistentEntityDto subclass. Price parts are kept as exact
 * BigDecimal values. The service provider's currency details are flattened into billingSp-prefixed
 * fields, which sit beside a separate currency field.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.SocketType

import java.math.BigDecimal

class BillingStationSocketDailyPricingModelDto : PersistentEntityDto() {
    /**
     * Like every field here this is nullable and starts null, so a price part that was never set
     * stays null rather than zero, and any sum over these fields must check for null first.
     */
    var addedCostToUtilityRate: BigDecimal? = null
    var billingPlanId: Long? = null
    /**
     * These billingSp fields carry the provider's currency and country as plain values instead of
     * a nested object.
     */
    var billingSpCurrencyCountryCallingCode: String? = null
    var billingSpCurrencyCountryId: Long? = null
    var billingSpCurrencyCountryIso3Code: String? = null
    var billingSpCurrencyCurrency: Currency? = null
    var billingSpCurrencyId: Long? = null
    var chargingSpeed: ChargingSpeed? = null
    var currency: Currency? = null
    var displayDescription: String? = null
    /**
     * An Int, unlike the BigDecimal price fields around it.
     */
    var firstPeriodFreeTime: Int? = null
    var fixPrice: BigDecimal? = null
    var futureReservationFee: BigDecimal? = null
    var hourlyPrice: BigDecimal? = null
    var kwhPrice: BigDecimal? = null
    var minutePrice: BigDecimal? = null
    var socketType: SocketType? = null
    var stationId: Long? = null
    var stationSocketId: Long? = null
    var transactionFee: BigDecimal? = null
}
