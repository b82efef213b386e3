/*
 * Holds one product category's tax and amount totals inside a monthly billing statement, as a
 * mutable bean whose fields all start as null except one flag.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.BillingProductCategoryType

import java.math.BigDecimal

class BillingTransProductCatMonthlyStmtDto {
    var billingProductCategoryId: Long? = null
    var billingTransactionMonthlyStatementId: Long? = null
    var billingProductCategoryType: BillingProductCategoryType? = null
    var totalTaxAmount: BigDecimal? = null
    var totalTaxAmountDebit: BigDecimal? = null
    var amount: BigDecimal? = null
    var amountDebit: BigDecimal? = null
    var totalAmount: BigDecimal? = null
    var additionalData: String? = null
    var billingProductCategoryIsAccountActivity: Boolean? = null
    var billingProductCategoryOrderBy: Int? = null
    /**
     * This is the only non-null field here, and it starts as false, so readers get false rather
     * than null when nothing assigns it.
     */
    var billingProductCategoryRemoveFromStmtIfEmpty: Boolean = false
}
