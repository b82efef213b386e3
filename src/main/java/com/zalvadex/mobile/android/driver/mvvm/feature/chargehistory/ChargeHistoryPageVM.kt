/*
 * Holds the state for a charge history screen: a date range that defaults to the current month,
 * the selected customer, the member list and the fetched transactions, with flags that show either
 * the empty view or the list. findCustomerChargeTransactionsHistory reads the selected customer's
 * id and the date range and passes them to ChargeHistoryService. Its callback turns progress into
 * simpleProgressEvent, errors into error events, and results into chargeTransactions and the
 * visibility flags. The member fetch handlers in this package write into customerMembers,
 * membersLoaded, membersLoadedEvent and simpleProgressEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.core.utils.endOfMonth
import com.zalvadex.mobile.android.core.utils.startOfMonth
import com.zalvadex.mobile.android.driver.model.GraphGroupMode
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerDetailService
import com.hadilq.liveevent.LiveEvent
import java.util.Date
import javax.inject.Inject

class ChargeHistoryPageVM @Inject constructor(
    val authService: AuthenticationService,
    private val chargeHistoryService: ChargeHistoryService,
    val configManager: ConfigurationManager,
    val customerDetailService: CustomerDetailService,
) : ActivityVM() {

    /**
     * Fired by FetchMembersErrorHandler after a member fetch fails. The success path sets
     * membersLoaded instead.
     */
    val membersLoadedEvent = LiveEvent<Unit>()
    val isFetching = MutableLiveData(false)

    val membersLoaded = MutableLiveData(false)

    val fromDatePickerEnabled = MutableLiveData(false)
    val toDatePickerEnabled = MutableLiveData(false)

    val fromDateText = MutableLiveData("0000. 00. 00")
    val toDateText = MutableLiveData("0000. 00. 00")

    val selectedCustomer = StateField<CustomerDetailDto, Int>()
    val customerMembers = MutableLiveData<List<CustomerDetailDto>>()

    /**
     * The request reads these bounds when it is made, so set them before calling
     * findCustomerChargeTransactionsHistory.
     */
    var fromDate: Date = Date().startOfMonth
    var toDate: Date = Date().endOfMonth
    var groupMode: GraphGroupMode = GraphGroupMode.MONTH

    /**
     * Both flags start in the empty state, and the success callback always sets them to opposite
     * values.
     */
    val emptyViewVisibility = MutableLiveData(View.VISIBLE)
    val listViewVisibility = MutableLiveData(View.GONE)

    val chargeTransactions = KotlinLiveData(emptyList<StationChargeTransactionGridListViewDto>())

    fun findCustomerChargeTransactionsHistory() {
        // This is null when no customer is selected, and the null is passed to the service
        // unchanged.
        val customerId = selectedCustomer.getValue()?.id

        // progress and complete switch the shared simpleProgressEvent on and off around the
        // request.
        val callback = VMApiCallback<List<StationChargeTransactionGridListViewDto>>()
            .progress { simpleProgressEvent.value = true }
            .complete { simpleProgressEvent.value = false }
            .error { error, msg ->

                when (error) {
                    // The consent error goes out as its ErrorType on errorTypeEvent. Every other
                    // error becomes a string resource id on errorMsgEvent, and an invalid date
                    // range gets its own message.
                    ErrorType.DRIVER_MUST_APPROVE_CONSENTS -> {
                        errorTypeEvent.value = error
                    }
                    ErrorType.INVALID_DATE_RANGE_FOR_LIVE_LOG -> {
                        errorMsgEvent.value = R.string.act_usage_history_invalid_date_range
                    }
                    else -> {
                        errorMsgEvent.value = R.string.act_usage_history_find_error
                    }
                }
            }
            .success {
                // A null result and an empty result are handled the same way. Both reset
                // chargeTransactions to an empty list, so rows from an earlier query do not stay
                // visible.
                if (it.isNullOrEmpty()) {
                    emptyViewVisibility.value = View.VISIBLE
                    listViewVisibility.value = View.GONE
                    chargeTransactions.value = emptyList()
                } else {
                    emptyViewVisibility.value = View.GONE
                    listViewVisibility.value = View.VISIBLE
                    chargeTransactions.value = it
                }
            }

        chargeHistoryService.findCustomerChargeTransactionsHistory(
            fromDate,
            toDate,
            customerId,
            callback
        )
    }
}
