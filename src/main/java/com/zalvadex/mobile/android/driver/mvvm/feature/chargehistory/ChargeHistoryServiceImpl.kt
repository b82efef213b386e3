/*
 * Runs the charge history request against the station transactions API and reports its progress
 * through the given callback. onStart runs synchronously before the request is queued. Exactly one
 * of onSuccess or onError follows, and each is chained into onComplete. The query filters by the
 * given customer detail id when one is passed. Otherwise it filters by the logged-in customer's
 * member id, or by no member at all when nobody is logged in. The start-time range is always
 * applied.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.core.client.StationChargeTransactionsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.query.StationChargeTransactionQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.VMApiCallback
import retrofit2.Response
import java.util.Date
import javax.inject.Inject

class ChargeHistoryServiceImpl @Inject constructor(
    private val authService: AuthenticationService,
    apiService: ApiService
) : ChargeHistoryService {

    private val transactionsApi: StationChargeTransactionsApi =
        apiService.stationChargeTransactionsApi

    override fun findCustomerChargeTransactionsHistory(
        from: Date,
        to: Date,
        memberIdCustomerIdExtended: Long?,
        apiCallback: VMApiCallback<List<StationChargeTransactionGridListViewDto>>
    ) {
        val callback = apiCallback

        // Runs on the caller's thread before the request is queued, so the UI can show progress at
        // once.
        callback.onStart()

        val query = StationChargeTransactionQueryInfo()
        if (memberIdCustomerIdExtended != null) {
            query.filterByCustomerDetailId = memberIdCustomerIdExtended
        } else {
            // With no id and no login, the query carries only the date range.
            if (authService.isLoggedIn) {
                query.filterByMemberId = authService.loggedInCustomer.id
            }
        }
        query.filterByStartedOnFrom = from
        query.filterByStartedOnTo = to

        transactionsApi.enqueue(
            transactionsApi.stationChargeTransactionsService.findDriverChargeTransactionLogs(query),
            object : ZalvadexCallback<ControllerResponse<List<StationChargeTransactionGridListViewDto>>?>() {
                override fun success(body: ControllerResponse<List<StationChargeTransactionGridListViewDto>>?, response: Response<*>?) {
                    val result = body

                    // A body that is present but not OK is treated the same as a missing body;
                    // null data on success becomes an empty list.
                    if (result != null && result.isResponseOk()) {
                        callback.onSuccess(result.data ?: emptyList()).onComplete()
                    } else {
                        // A missing body passes a null error type.
                        callback.onError(result?.getFirstErrorTypeOrNull(), null).onComplete()
                    }
                }

                override fun onFailure(t: Throwable?, response: Response<ControllerResponse<List<StationChargeTransactionGridListViewDto>>?>?) {
                    // Transport failures report no error type.
                    callback.onError().onComplete()
                }
            }
        )
    }
}
