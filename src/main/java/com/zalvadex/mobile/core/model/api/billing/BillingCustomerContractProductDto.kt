/*
 * Holds one product entry of a customer contract as nullable mutable properties that default to
 * null. It implements java.io.Serializable so instances can take part in Java serialization.
 * BillingCustomerContractDto nests a list of these entries.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.BillingProductType
import com.zalvadex.mobile.core.model.api.enums.ContractPrivatePolicy
import com.zalvadex.mobile.core.model.api.enums.CouponDiscountType
import com.zalvadex.mobile.core.model.api.enums.PaymentTerm
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

class BillingCustomerContractProductDto : Serializable {

    var billingCustomerContractActivationDate: Date? = null
    var billingCustomerContractContractPrivatePolicy: ContractPrivatePolicy? = null
    var billingCustomerContractEndDate: Date? = null
    var billingCustomerContractId: Long? = null
    var billingCustomerContractPrivateEntityId: Long? = null
    /**
     * Unlike the BigDecimal amounts in this class, this factor is a Float, so it holds a binary
     * approximation rather than an exact decimal.
     */
    var billingPlanProductBillingPlanCostFactor: Float? = null
    var billingPlanProductBillingPlanId: Long? = null
    var billingPlanProductBillingProductType: BillingProductType? = null
    var billingPlanProductId: Long? = null
    var billingPlanProductPaymentTerm: PaymentTerm? = null
    var billingPlanProductPrice: BigDecimal? = null
    /**
     * Tariffs are grouped by BillingPlanProductTariffKey, and each key maps to a list of tariff
     * DTOs. Looking up a key that is not present returns null.
     */
    var billingPlanProductTariffDtosMap: Map<BillingPlanProductTariffKey, List<BillingPlanProductTariffDto>>? = null
    var couponCode: String? = null
    var couponDiscount: BigDecimal? = null
    var couponDiscountType: CouponDiscountType? = null
    var couponName: String? = null
    var customerId: Long? = null
    var freeUnits: BigDecimal? = null
    var nextBillingDate: Date? = null
    var pendingUnits: BigDecimal? = null
    var usedFreeUnits: BigDecimal? = null
}
