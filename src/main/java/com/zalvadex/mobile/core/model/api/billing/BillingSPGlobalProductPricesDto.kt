/*
 * Carries one service provider's price and wallet settings as nullable mutable properties on top
 * of the inherited audit base type. There is no logic here, so callers must check each value for
 * null before using it.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.Currency

import java.math.BigDecimal

class BillingSPGlobalProductPricesDto: PersistentEntityAuditDto() {
    var automaticTopUpRecommended: Boolean? = null
    var automaticTopUpSum: BigDecimal? = null
    var automaticTopUpThreshold: BigDecimal? = null
    /**
     * The billingSpCurrencyCountry properties copy country details flat onto this object rather
     * than nesting a country object.
     */
    var billingSpCurrencyCountryCallingCode: String? = null
    var billingSpCurrencyCountryId: Long? = null
    var billingSpCurrencyCountryIso2Code: String? = null
    var billingSpCurrencyCountryIso3Code: String? = null
    var billingSpCurrencyCurrency: Currency? = null
    var billingSpCurrencyId: Long? = null
    /**
     * This is separate from billingSpCurrencyCurrency, and nothing here keeps the two Currency
     * values in step.
     */
    var currency: Currency? = null
    var defaultBillingDisplayCode: String? = null
    var defaultBillingPlanCode: String? = null
    var defaultBillingPlanId: Long? = null
    var defaultBillingPlanName: String? = null
    var defaultPrice: Boolean? = null
    var disconnectFee: BigDecimal? = null
    var inDefaultBalanceThreshold: BigDecimal? = null
    var initialPrePaidSum: BigDecimal? = null
    var latePaymentFee: BigDecimal? = null
    var monthlyCreditLimitDefault: Float? = null
    var potentialAllocatedThresholdCharge: BigDecimal? = null
    var serviceProviderId: Long? = null
    var serviceProviderName: String? = null
    var walletBalanceIsRunningLowThreshold: BigDecimal? = null
}
