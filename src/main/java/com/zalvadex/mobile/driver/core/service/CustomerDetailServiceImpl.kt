/*
 * Fetches the customer member list through the CustomerDetailsApi taken from the injected
 * ApiService. It reports to the caller's ApiCallback in order: onStart, then onSuccess or onError,
 * each followed by onComplete.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.CustomerDetailsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import javax.inject.Inject
import retrofit2.Response

class CustomerDetailServiceImpl @Inject constructor(val authenticationService: AuthenticationService,
                                                    apiService: ApiService) : CustomerDetailService {

    private val customerDetailsApi: CustomerDetailsApi = apiService.customerDetailsApi

    override fun findCustomerDetailMembers(apiCallback: ApiCallback<MutableList<CustomerDetailDto>>) {
        apiCallback.onStart()

        // The request carries no filter or arguments, so which members come back rests entirely on
        // findCustomerMembers.
        customerDetailsApi.enqueue(
                customerDetailsApi.customerDetailsApiService.findCustomerMembers(),
                object : ZalvadexCallback<ControllerResponse<MutableList<CustomerDetailDto>>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<MutableList<CustomerDetailDto>>>?) {
                        // onFailure discards the throwable and the raw response and reports
                        // onError with no arguments.
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<MutableList<CustomerDetailDto>>?, response1: Response<*>?) {
                        if (response != null && response.isResponseOk()) {
                            // data is passed through unchanged, with no null-to-empty fallback, so
                            // an OK response without data yields null.
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            // The second argument is passed as null explicitly, unlike the
                            // one-argument form that the car services use.
                            apiCallback.onError(response?.getFirstErrorTypeOrNull(), null).onComplete()
                        }
                    }
                })
    }
}
