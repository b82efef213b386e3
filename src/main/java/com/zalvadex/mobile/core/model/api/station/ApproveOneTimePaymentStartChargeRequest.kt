/*
 * Holds a serializable request with a uuid, optional coupon code, billing card and socket id; each
 * field starts null.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto

import java.io.Serializable

class ApproveOneTimePaymentStartChargeRequest : Serializable {
    var uuid: String? = null
    var couponCode: String? = null
    var billingCardDto: BillingCardDto? = null
    var stationSocketId: Long? = null
}
