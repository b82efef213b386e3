/*
 * Describes a charging cost estimate as mutable nullable properties: cost with currency, rate,
 * reportedSoc, totalKw and duration, plus the customer, socket, transaction and provider ids it
 * concerns.
 */
package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.core.model.api.enums.Currency
import java.math.BigDecimal

interface BillingChargingEstimation {
    var cost: BigDecimal?
    var currency: Currency?
    var rateEstimation: Float?
    var reportedSoc: Float?
    var totalKw: Float?
    var duration: Long?
    var receiveMemberNotification: Boolean?
    var customerDetailId: Long?
    var payingCustomerDetailId: Long?
    var stationSocketId: Long?
    var stationChargeTransactionId: Long?
    var locale: String?
    var deviceToken: String?
    var serviceProviderId: Long?
    var billingPlanDisplayCode: String?

}
