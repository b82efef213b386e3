package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import java.io.Serializable
import java.math.BigDecimal

/**
 * The registration wizard's request: the new customer with its plan, card, wallet top-up, card
 * order and the device it registers from.
 */
class CustomerRegistrationFormDto : Serializable {
    var customerDetailDto: CustomerDetailDto? = null
    var billingPlanCode: String? = null
    var couponCode: String? = null
    var customerEligibilityValue: String? = null
    var vinNumber: String? = null
    var registrationNumber: String? = null
    var visibleCardNumber: String? = null
    var billingCardDto: BillingCardDto? = null
    var walletDto: WalletDto? = null
    var topUpAmount: BigDecimal? = null
    var orderCardDtos: List<OrderCardDto>? = null
    var deviceTokenId: String? = null
    var deviceName: String? = null
    var deviceType: DeviceType? = null
}
