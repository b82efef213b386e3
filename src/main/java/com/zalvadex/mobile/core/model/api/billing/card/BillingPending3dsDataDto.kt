package com.zalvadex.mobile.core.model.api.billing.card

import java.io.Serializable

/**
 * Result of a 3-D Secure step: the card (with threeDSActionData when another step is needed) or
 * the identification of the finished payment.
 */
class BillingPending3dsDataDto : Serializable {
    var billingCardDto: BillingCardDto? = null
    var paymentIdentification: String? = null
}
