/*
 * Backs a billing transactions screen. It keeps a date range filter, an unpaid-only flag and a
 * label. It fetches the customer's transactions when the activity is first created and loads the
 * line items of one transaction on request. Both requests go through VMApiCallback chains that
 * turn simpleProgressEvent on at progress and off at completion, then write results into LiveData
 * the view observes. An error of DRIVER_MUST_APPROVE_CONSENTS goes to errorTypeEvent, and any
 * other error goes to errorMsgEvent as a request-specific string.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.zalvadex.mobile.android.core.utils.DateUtil
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.BillingTransactionService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager

import java.util.Date

import javax.inject.Inject

class BillingTransactionVM @Inject constructor(
    val configManager: ConfigurationManager,
    private val billingTransactionService: BillingTransactionService
) : ActivityVM() {

    //region filter

    val toDate = KotlinLiveData(DateUtil.endOfDay(Date()))

    /**
     * This is computed from toDate's initial value, so toDate must stay declared above it. Later
     * changes to toDate do not move fromDate.
     */
    val fromDate = KotlinLiveData(DateUtil.startOfMonth(toDate.value))

    val unpaidOnly = MutableLiveData(false)

    /**
     * The string resource is picked once, at construction, from the configuration flag. It is not
     * recomputed if the configuration changes later.
     */
    val transactionTypeLabel = MutableLiveData(if (configManager.isShowInvoicesWithTransactions) {
        R.string.activity_billing_transaction_invoice_only
    }
    else {
        R.string.activity_billing_transaction_statements_only
    })

    //endregion

    //region billing transactions

    val billingTransactions = KotlinLiveData<List<BillingTransactionCustomerGridListViewDto>>(ArrayList<BillingTransactionCustomerGridListViewDto>())

    /**
     * This and listVisibility both start as GONE, so neither the list nor the empty view shows
     * until a fetch succeeds.
     */
    val emptyViewVisibility = MutableLiveData(View.GONE)

    val listVisibility = MutableLiveData(View.GONE)

    //endregion

    //region line items

    val lineItemDetails = BillingTransactionDetailsField()

    /**
     * These four callback classes each hold the view model so they can write its LiveData. They
     * are wired together only in findBillingTransactionsLineItemByBillingTransactionId.
     */
    private class LineItemsProgressOn(private val viewModel: BillingTransactionVM) : () -> Unit {
        override fun invoke() {
            viewModel.simpleProgressEvent.value = true
        }
    }

    private class LineItemsProgressOff(private val viewModel: BillingTransactionVM) : () -> Unit {
        override fun invoke() {
            viewModel.simpleProgressEvent.value = false
        }
    }

    private class LineItemsLoaded(private val viewModel: BillingTransactionVM) : Function1<Any?, Unit> {
        override fun invoke(response: Any?) {
            // The response is cast unchecked; a null response is stored as null. The sub view is
            // made visible on every load.
            viewModel.lineItemDetails.transactionAndLineItems.value = response as Pair<BillingTransactionCustomerGridListViewDto, List<BillingTransactionsLineItemDto>>?
            viewModel.lineItemDetails.subViewVisibility.value = View.VISIBLE
        }
    }

    private class LineItemsError(private val viewModel: BillingTransactionVM) : Function2<Any?, Any?, Unit> {
        override fun invoke(errorType: Any?, errorMsg: Any?) {
            // The cast lets the next comparison treat errorType as ErrorType. errorMsg is ignored,
            // and the user sees a fixed string instead.
            errorType as ErrorType?
            if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                viewModel.errorTypeEvent.value = errorType
            }
            else {
                viewModel.errorMsgEvent.value = R.string.billing_transaction_details_error
            }
        }
    }

    /**
     * Loads the line items of one transaction into lineItemDetails.
     */
    fun findBillingTransactionsLineItemByBillingTransactionId(dto: BillingTransactionCustomerGridListViewDto) {
        // The given dto is passed to the service. The success callback expects that same dto
        // paired with its line items.
        billingTransactionService.findBillingTransactionsLineItemByBillingTransactionId(dto,
            VMApiCallback<Pair<BillingTransactionCustomerGridListViewDto, List<BillingTransactionsLineItemDto>>>()
                .progress(LineItemsProgressOn(this))
                .complete(LineItemsProgressOff(this))
                .success(LineItemsLoaded(this))
                .error(LineItemsError(this)))
    }

    //endregion

    //region lifecycle

    override fun onCreate(savedInstanceState: Bundle?, intent: Intent?) {
        super.onCreate(savedInstanceState, intent)
        // A restored instance (non-null state) skips the fetch, so only the first creation
        // triggers a request.
        if (savedInstanceState == null) {
            fetchBillingTransactions(this)
        }
    }

    companion object {
    fun fetchBillingTransactions(vm: BillingTransactionVM) {
        // The filter is read at call time, so callers must update fromDate, toDate and unpaidOnly
        // before calling this. unpaidOnly may hold null, which isTrue converts to a Boolean.
        val from = vm.fromDate.value
        val to = vm.toDate.value
        val unpaidOnly = vm.unpaidOnly.value.isTrue()
        vm.billingTransactionService.findBillingTransactionsOfCustomer(from, to, unpaidOnly, VMApiCallback<List<BillingTransactionCustomerGridListViewDto>>()
            .progress { vm.simpleProgressEvent.value = true }
            .complete { vm.simpleProgressEvent.value = false }
            .success { transactions ->
                val hasTransactions = !(transactions == null || transactions.isEmpty())
                // For example, a null or empty result shows the empty view and hides the list,
                // while one or more rows do the opposite.
                if (hasTransactions) {
                    vm.emptyViewVisibility.value = View.GONE
                    vm.listVisibility.value = View.VISIBLE
                }
                else {
                    vm.emptyViewVisibility.value = View.VISIBLE
                    vm.listVisibility.value = View.GONE
                }
                // A null result is stored as an empty list, so observers of billingTransactions
                // never receive null.
                vm.billingTransactions.value = transactions ?: emptyList()
            }
            .error { errorType, errorMessage ->
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    vm.errorTypeEvent.value = errorType
                }
                else {
                    // This uses the fetch-error string, not the details-error string used for line
                    // items.
                    vm.errorMsgEvent.value = R.string.billing_transaction_fetch_error
                }
            }
        )
    }
    }

    //endregion

}
