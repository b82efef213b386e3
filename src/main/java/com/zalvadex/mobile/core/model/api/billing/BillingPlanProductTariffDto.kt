/*
 * Carries one tariff of a billing plan product as a mutable, java.io-serializable bean whose
 * fields all start as null. Its rates are split into first, second and third level periods, each
 * with its own duration, alongside flat fees, time and weekday limits, and the charging speed and
 * socket type it covers.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.DayOfWeek
import com.zalvadex.mobile.core.model.api.enums.SocketType
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

class BillingPlanProductTariffDto : Serializable {

    /**
     * Links to the plan product by id only; the product itself is not embedded.
     */
    var billingPlanProductId: Long? = null

    var billingTariffTransactionFee: BigDecimal? = null

    var billingTariffCurrency: Currency? = null

    var billingTariffMinimumFee: BigDecimal? = null

    var billingTariffAddedCostToUtilityRate: BigDecimal? = null

    var billingTariffFixedPrice: BigDecimal? = null

    var billingTariffFixedParkingFee: BigDecimal? = null

    /**
     * Each of the three levels has the same five rates (plug-in hourly, hourly, plug-in minute,
     * minute and kWh), declared here in mixed order.
     */
    var billingTariffSecondLevelPeriodPlugInHourlyRate: BigDecimal? = null

    var billingTariffSecondLevelPeriodHourlyRate: BigDecimal? = null

    var billingTariffSecondLevelPeriodPlugInMinuteRate: BigDecimal? = null

    var billingTariffThirdLevelPeriodPlugInMinuteRate: BigDecimal? = null

    var billingTariffSecondLevelPeriodMinuteRate: BigDecimal? = null

    var billingTariffSecondLevelPeriodKWHRate: BigDecimal? = null

    var billingTariffFirstLevelPeriodPlugInHourlyRate: BigDecimal? = null

    var billingTariffFirstLevelPeriodHourlyRate: BigDecimal? = null

    var billingTariffFirstLevelPeriodPlugInMinuteRate: BigDecimal? = null

    var billingTariffThirdLevelPeriodPlugInHourlyRate: BigDecimal? = null

    var billingTariffFirstLevelPeriodMinuteRate: BigDecimal? = null

    var billingTariffFirstLevelPeriodKWHRate: BigDecimal? = null
    var billingTariffThirdLevelPeriodHourlyRate: BigDecimal? = null

    var billingTariffThirdLevelPeriodMinuteRate: BigDecimal? = null

    var billingTariffThirdLevelPeriodKWHRate: BigDecimal? = null

    /**
     * Durations and times are Float rather than BigDecimal, so they carry binary floating-point
     * rounding, unlike the amounts.
     */
    var billingTariffMaxChargeTime: Float? = null

    var billingTariffSecondLevelPeriodDuration: Float? = null

    var billingTariffFirstLevelPeriodDuration: Float? = null

    var billingTariffThirdLevelPeriodDuration: Float? = null

    var billingTariffOvertimePenalty: BigDecimal? = null

    var startTime: Date? = null

    var endTime: Date? = null
    var dayOfWeek: DayOfWeek? = null

    var billingTariffName: String? = null

    /**
     * chargingSpeed and socketType are the same two fields that make up
     * BillingPlanProductTariffKey.
     */
    var chargingSpeed: ChargingSpeed? = null

    var socketType: SocketType? = null

    var billingTariffCode: String? = null
    var stationGroupId: Long? = null
    var billingPlanSpCurrencyId: Long? = null
    var billingTariffBillingSpCurrencyId: Long? = null

    var firstPeriodFreeTime: Float? = null
}
