/*
 * Follows the same flow as the active-session callback. Here the reply data is already a
 * ChargingPreferencesDto, so it is forwarded without unwrapping.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import retrofit2.Response

class FindOtpChargingPreferencesCallback(private val callback: SimpleApiCallback<ChargingPreferencesDto>) : ZalvadexCallback<Any?>() {
    override fun success(model: Any?, response: Response<*>?) {
        val pair = model as ControllerResponse<ChargingPreferencesDto>?
        if(pair == null) {
            callback.onError().onComplete()
        } else if(pair.isSuccess && pair.data != null) {
            callback.onSuccess(pair.data).onComplete()
        } else {
            callback.onError(pair).onComplete()
        }
    }

    override fun onFailure(exception: Throwable?, response: Response<Any?>?) {
        // On a failed call, the response body is read as a ControllerResponse so its messages
        // reach onError. With no response, onError receives null.
        val messages = response?.body() as ControllerResponse<ChargingPreferencesDto>?
        callback.onError(messages).onComplete()
    }
}
