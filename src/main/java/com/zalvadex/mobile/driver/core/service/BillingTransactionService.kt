/*
 * Declares the billing-transaction lookups, each reporting through an ApiCallback instead of a
 * return value: a customer's transactions within a creation-date range, and the line items of one
 * transaction.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto
import com.zalvadex.mobile.core.service.ApiCallback
import java.util.Date

interface BillingTransactionService {

    fun findBillingTransactionsOfCustomer(createdOnFrom: Date, createdOnTo: Date, hasInvoice: Boolean,
                                          apiCallback: ApiCallback<List<BillingTransactionCustomerGridListViewDto>>)

    /**
     * The result pairs the given transaction with its items, so the caller knows which transaction
     * they belong to.
     */
    fun findBillingTransactionsLineItemByBillingTransactionId(transaction: BillingTransactionCustomerGridListViewDto,
                                                              apiCallback: ApiCallback<Pair<BillingTransactionCustomerGridListViewDto, List<BillingTransactionsLineItemDto>>>)
}
