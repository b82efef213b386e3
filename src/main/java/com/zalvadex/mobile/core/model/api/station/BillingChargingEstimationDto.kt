/*
 * Implements BillingChargingEstimation as a plain mutable holder. Each overridden property is a
 * nullable var that starts null, so callers set only the fields they have, and readers must handle
 * null on any of them.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.BillingChargingEstimation
import com.zalvadex.mobile.core.model.api.enums.Currency

import java.math.BigDecimal

class BillingChargingEstimationDto : BillingChargingEstimation {
    override var billingPlanDisplayCode: String? = null
    /**
     * Cost is an exact BigDecimal, while rateEstimation, reportedSoc and totalKw below are Float
     * values.
     */
    override var cost: BigDecimal? = null
    override var currency: Currency? = null
    override var customerDetailId: Long? = null
    override var duration: Long? = null
    override var rateEstimation: Float? = null
    override var reportedSoc: Float? = null
    override var stationChargeTransactionId: Long? = null
    override var stationSocketId: Long? = null
    override var totalKw: Float? = null
    /**
     * Kept as its own field, so it may hold a different id than customerDetailId.
     */
    override var payingCustomerDetailId: Long? = null
    override var serviceProviderId: Long? = null
    override var locale: String? = null
    override var receiveMemberNotification: Boolean? = null
    override var deviceToken: String? = null
}
