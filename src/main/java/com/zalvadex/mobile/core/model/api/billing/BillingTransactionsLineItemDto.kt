/*
 * Holds one billing line item as nullable fields with no logic of its own, so any amount may be
 * absent and readers must check for null.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.BillingProductType
import com.zalvadex.mobile.core.model.api.enums.CouponDiscountType
import com.zalvadex.mobile.core.model.api.enums.Currency
import java.math.BigDecimal

/**
 * One line of a billing transaction: a product with its quantity, unit price, discounts, tax and
 * total.
 */
class BillingTransactionsLineItemDto : PersistentEntityDto() {
    var billingProductType: BillingProductType? = null
    var billingTransactionCurrency: Currency? = null
    var productQuantity: BigDecimal? = null
    var grossUnitPrice: BigDecimal? = null
    var addedCostToUtilityRate: BigDecimal? = null
    var discountRate: BigDecimal? = null
    var couponCode: String? = null
    var couponDiscountType: CouponDiscountType? = null
    /**
     * Read couponDiscount together with couponDiscountType, because the amount alone does not say
     * what kind of discount it is.
     */
    var couponDiscount: BigDecimal? = null
    var totalTaxAmount: BigDecimal? = null
    /**
     * price is a separate field beside grossUnitPrice, productQuantity and the discounts, and
     * nothing here computes it from them.
     */
    var price: BigDecimal? = null
}
