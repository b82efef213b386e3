/*
 * Mutable implementation of BillingChargingEstimation whose fields are all nullable; it is tagged
 * for Jackson as BillingChargingEstimationMessageImp in the "@c" property.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.BillingChargingEstimation
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

import java.math.BigDecimal

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
@JsonTypeName("BillingChargingEstimationMessageImp")
class BillingChargingEstimationMessage : BillingChargingEstimation {
    override var rateEstimation: Float? = null
    override var customerDetailId: Long? = null
    override var serviceProviderId: Long? = null
    override var stationSocketId: Long? = null
    override var currency: Currency? = null
    override var stationChargeTransactionId: Long? = null
    override var totalKw: Float? = null
    override var reportedSoc: Float? = null
    /**
     * Cost is a BigDecimal, while rate, energy and state of charge are Floats, so only cost holds
     * an exact decimal amount.
     */
    override var cost: BigDecimal? = null
    override var duration: Long? = null
    override var billingPlanDisplayCode: String? = null
    override var payingCustomerDetailId: Long? = null
    override var locale: String? = null
    override var deviceToken: String? = null
    override var receiveMemberNotification: Boolean? = null
}
