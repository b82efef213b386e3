/*
 * Implements the billing-transaction lookups over the BillingTransactionsApi taken from the
 * injected ApiService. Each method calls onStart on the caller's ApiCallback, builds a request
 * with billingTransactionsApiService and hands it to enqueue together with a ZalvadexCallback.
 * That callback ends every path with exactly one of onSuccess or onError, each chained with
 * onComplete, so callers see a start, result, complete sequence. onFailure reports a bare error,
 * while a delivered body that is null or not OK reports its first error type.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.BillingTransactionsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto
import com.zalvadex.mobile.core.model.api.query.BillingTransactionQueryInfo
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import java.util.Date
import javax.inject.Inject
import retrofit2.Response

class BillingTransactionServiceImpl @Inject constructor(val apiService: ApiService) : BillingTransactionService {

    /**
     * Resolved once at construction, so both methods share the same API client.
     */
    private val billingTransactionsApi: BillingTransactionsApi = apiService.billingTransactionsApi

    override fun findBillingTransactionsLineItemByBillingTransactionId(transaction: BillingTransactionCustomerGridListViewDto,
                                                                       apiCallback: ApiCallback<Pair<BillingTransactionCustomerGridListViewDto, List<BillingTransactionsLineItemDto>>>) {
        apiCallback.onStart()

        // Only the transaction's id goes into the request. The transaction object itself stays in
        // the closure so the success path can return it alongside the items.
        billingTransactionsApi.enqueue(
                billingTransactionsApi.billingTransactionsApiService.findBillingTransactionsLineItems(transaction.id),
                object : ZalvadexCallback<ControllerResponse<MutableList<BillingTransactionsLineItemDto>>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<MutableList<BillingTransactionsLineItemDto>>>?) {
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<MutableList<BillingTransactionsLineItemDto>>?, response1: Response<*>?) {
                        if (response != null && response.isResponseOk()) {
                            // A null data list becomes an empty list, so a successful result
                            // always holds a non-null item list. For example, an OK response with
                            // data null yields Pair(transaction, []).
                            apiCallback.onSuccess(Pair(transaction, response.data ?: emptyList())).onComplete()
                        } else {
                            apiCallback.onError(response?.getFirstErrorTypeOrNull(), null).onComplete()
                        }
                    }
                })
    }

    override fun findBillingTransactionsOfCustomer(createdOnFrom: Date, createdOnTo: Date, hasInvoice: Boolean,
                                                   apiCallback: ApiCallback<List<BillingTransactionCustomerGridListViewDto>>) {
        apiCallback.onStart()

        val billingTransactionQueryInfo = BillingTransactionQueryInfo()

        // Only true sets the filter. False leaves filterByHasInvoice at its initial value rather
        // than setting it to false.
        if (hasInvoice) {
            billingTransactionQueryInfo.filterByHasInvoice = true
        }

        billingTransactionQueryInfo.filterByCreatedOnFrom = createdOnFrom

        billingTransactionQueryInfo.filterByCreatedOnTo = createdOnTo

        billingTransactionsApi.enqueue(
                billingTransactionsApi.billingTransactionsApiService.findBillingTransactionCustomerView(billingTransactionQueryInfo),
                object : ZalvadexCallback<ControllerResponse<MutableList<BillingTransactionCustomerGridListViewDto>>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<MutableList<BillingTransactionCustomerGridListViewDto>>>?) {
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<MutableList<BillingTransactionCustomerGridListViewDto>>?, response1: Response<*>?) {
                        if (response != null && response.isResponseOk()) {
                            // Unlike the line-item lookup, data is passed on as received, so a
                            // null data list reaches onSuccess as null.
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            apiCallback.onError(response?.getFirstErrorTypeOrNull(), null).onComplete()
                        }
                    }
                })
    }
}
