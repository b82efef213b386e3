/*
 * Adapts a network callback into a SimpleApiCallback of charging preferences. A successful reply
 * carries a duration-and-boost wrapper, and only its chargingPreferencesDto is passed on. Every
 * path, success or failure, ends with onComplete on the wrapped callback.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import retrofit2.Response

class FindChargingPreferencesForActiveSessionCallback(private val callback: SimpleApiCallback<ChargingPreferencesDto>) : ZalvadexCallback<Any?>() {
    override fun success(model: Any?, response: Response<*>?) {
        // A null model goes to onError with no details. A reply flagged as failed, or one lacking
        // data, goes to onError with the whole response so its messages stay available.
        val pair = model as ControllerResponse<ChargeTransactionDurationAndBoostDto>?
        if(pair == null) {
            callback.onError().onComplete()
        } else if(pair.isSuccess && pair.data != null) {
            callback.onSuccess(pair.data!!.chargingPreferencesDto).onComplete()
        } else {
            callback.onError(pair).onComplete()
        }
    }

    override fun onFailure(exception: Throwable?, response: Response<Any?>?) {
        val messages = response?.body() as ControllerResponse<ChargingPreferencesDto>?
        callback.onError(messages).onComplete()
    }
}
