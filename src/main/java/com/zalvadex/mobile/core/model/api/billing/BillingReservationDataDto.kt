/*
 * Holds one billing reservation as a flat set of mutable properties with no behaviour of its own.
 * An instance is made with the no-argument constructor and then filled one property at a time.
 * Every property except one starts as null, so each value stays absent until something assigns it.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus

import java.math.BigDecimal
import java.util.Date

class BillingReservationDataDto {
    var accountNumber: Int? = null
    var allowReserveByDate: Boolean? = null
    var allowReserveNow: Boolean? = null
    var applicableAtStartTime: Boolean? = null
    var billingCustomerContractId: Long? = null
    var billingPlanDisplayCode: String? = null
    var billingPlanId: Long? = null
    var billingPlanProductId: Long? = null
    var billingReservationTermsHistoryId: Long? = null
    var billingReservationTermsId: Long? = null
    var billingSpCurrencyId: Long? = null
    var billingTariffId: Long? = null
    var cancellationFee: BigDecimal? = null
    var cardId: Long? = null
    var cardNumber: String? = null
    var chargeReservationPerMinute: Boolean? = null
    var createdOn: Date? = null
    var currency: Currency? = null
    var customerDetailId: Long? = null
    /**
     * Unlike every other property here, this flag is non-nullable and starts as false, so a reader
     * always gets a definite answer even when the value was never set.
     */
    var driverCurrencySameAsStationCurrency: Boolean = false
    var duration: Float? = null
    var endOn: Date? = null
    var noShowFee: BigDecimal? = null
    var reservationCancellationAllowedMinutes: Int? = null
    var reservationFee: BigDecimal? = null
    var reservationLength: Float? = null
    var reservationStatus: ReservationStatus? = null
    var startOn: Date? = null
    var stationChargeTransactionId: Long? = null
    var stationId: Long? = null
    var stationReservationId: Long? = null
    var stationSocketId: Long? = null
}
