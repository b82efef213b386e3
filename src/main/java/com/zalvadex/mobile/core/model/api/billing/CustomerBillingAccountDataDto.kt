package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.user.WalletDto

/**
 * The logged-in customer's billing account: contracts (plans), own wallet and whether a valid
 * payment method is on file.
 */
class CustomerBillingAccountDataDto {
    var billingCustomerContracts: MutableList<BillingCustomerContractDto>? = null
    var customerWallet: WalletDto? = null
    var hasValidPaymentMethod: Boolean? = null
}
