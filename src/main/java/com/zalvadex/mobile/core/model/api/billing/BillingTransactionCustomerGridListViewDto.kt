/*
 * Carries one billing transaction as a flat row of invoice, payment, refund, error and write-off
 * fields, on top of what PersistentEntityDto provides. Every field is a nullable var that starts
 * as null, so any of them may be absent and each needs a null check before use.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.BillingErrorCode
import com.zalvadex.mobile.core.model.api.enums.BillingProductCategoryType
import com.zalvadex.mobile.core.model.api.enums.BillingProductType
import com.zalvadex.mobile.core.model.api.enums.Currency

import java.math.BigDecimal
import java.util.Date

class BillingTransactionCustomerGridListViewDto : PersistentEntityDto() {

    var invoiceDueDate: Date? = null
    var invoiceId: Long? = null
    var firstLineItemBillingProductType: BillingProductType? = null
    var balance: BigDecimal? = null
    var refundBillingTransactionId: Long? = null
    var billingPaymentStatus: BillingPaymentStatus? = null
    /**
     * Being a nullable Boolean, this has three states (true, false and unset), and callers must
     * decide how to treat null.
     */
    var multiInvoicePayment: Boolean? = null
    var paymentGatewayBillingErrorCode: BillingErrorCode? = null
    var invoiceNumber: Long? = null
    var amount: BigDecimal? = null
    /**
     * This is the Currency enum from the model's enums package, not the java.util.Currency used by
     * the monthly statement DTO, so the two values are not directly interchangeable.
     */
    var currency: Currency? = null
    var provider: String? = null
    var createdOn: Date? = null
    var writeOffDate: Date? = null
    var paymentDate: Date? = null
    var billingPlanDisplayCode: String? = null
    var billingProductCategoryType: BillingProductCategoryType? = null
}
