/*
 * Describes one monthly statement by its type, id, month and year, and every field is nullable.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.enums.BillingStatementType

class BillingMonthlyStatementListDto {

    var billingStatementType: BillingStatementType? = null
    var billingTransactionMonthlyStatementId: Long? = null
    var month: Int? = null
    var year: Int? = null
}
