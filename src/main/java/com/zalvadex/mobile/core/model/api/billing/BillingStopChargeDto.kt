/*
 * Records the outcome of one stopped charge, with money held in BigDecimal and times as Date, and
 * adds no behaviour to its base type.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.Currency

import java.math.BigDecimal
import java.util.Date

/**
 * Declared open, so other classes may extend it with further fields.
 */
open class BillingStopChargeDto: PersistentEntityDto() {
    var billingPlanName: String? = null
    var chargeAmount: BigDecimal? = null
    var corruptedFlag: Int? = null
    var createdOn: Date? = null
    var currency: Currency? = null
    var customerDetailId: Long? = null
    var deviceToken: String? = null
    /**
     * Kept as a String here, unlike the Float duration in BillingReservationDataDto.
     */
    var duration: String? = null
    var excludedFromNotification: Boolean? = null
    var overtimePenalty: BigDecimal? = null
    var payingCustomerDetailId: Long? = null
    var sentToDriverPortal: Boolean? = null
    var sentToMobile: Boolean? = null
    var serviceProviderId: Long? = null
    var startOn: Date? = null
    var stationId: Long? = null
    var stationSocketId: Long? = null
    var stoppedOn: Date? = null
    var totalEnergy: BigDecimal? = null
    var transactionId: Long? = null
}
