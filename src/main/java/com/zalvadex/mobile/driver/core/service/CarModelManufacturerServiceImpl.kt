/*
 * Fetches all car model manufacturers through the CarModelManufacturersApi taken from the injected
 * ApiService. It reports the outcome to the caller's ApiCallback: first onStart, then either
 * onSuccess or onError, each followed by onComplete.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.CarModelManufacturersApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import javax.inject.Inject
import retrofit2.Response

class CarModelManufacturerServiceImpl @Inject constructor(apiService: ApiService) : CarModelManufacturerService {

    private val carModelManufacturersApi: CarModelManufacturersApi = apiService.carModelManufacturersApi

    override fun findAll(apiCallback: ApiCallback<MutableList<CarModelManufacturerDto>>) {
        apiCallback.onStart()

        carModelManufacturersApi.enqueue(
                carModelManufacturersApi.carModelManufacturersApiService.findAllCarModelManufacturers(),
                object : ZalvadexCallback<ControllerResponse<MutableList<CarModelManufacturerDto>>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<MutableList<CarModelManufacturerDto>>>?) {
                        // onFailure ignores the throwable and the raw response and reports an
                        // error with no arguments.
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<MutableList<CarModelManufacturerDto>>?, response1: Response<*>?) {
                        // A null body, or one not marked OK, counts as an error. The list from
                        // data is passed on without a null check.
                        if (response != null && response.isResponseOk()) {
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            // Only the first error type is forwarded, and it is null when the body
                            // itself is null.
                            apiCallback.onError(response?.getFirstErrorTypeOrNull()).onComplete()
                        }
                    }
                })
    }
}
