/*
 * Wraps the charging-queue endpoints of QueueApi so each call reports through a SimpleApiCallback
 * instead of raw Retrofit responses. Every public method follows the same sequence: onStart fires
 * synchronously, the request is enqueued, and the anonymous ZalvadexCallback later maps a
 * transport failure to NETWORK_ERROR and a parsed body to onSuccess or onError. Success is judged
 * per method by responseSuccess, dataResponseSuccess or the body's isSuccess flag, so the rule
 * differs between calls. Only the site lookup, the queue check and validation attach a cookie
 * header.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.QueueApi
import com.zalvadex.mobile.core.client.buildCookieHeader
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.JoinQueueResponse
import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.service.SimpleApiCallback
import retrofit2.Response

class QueueService(private val queueApi: QueueApi) {
    
    var hasSiteChargingQueue = false
    
    fun acceptQueue(callback: SimpleApiCallback<Any>) {
        callback.onStart()
        // The request takes no arguments, and success reports onSuccess with no value, so callers
        // learn only that the server accepted.
        queueApi.enqueue(queueApi.service.acceptQueue(), object : ZalvadexCallback<ControllerResponse<Any>>() {
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<Any>>) {
                // A transport failure becomes NETWORK_ERROR with the throwable's localized
                // message, or an empty string when the throwable or its message is null.
                callback.onError(ErrorType.NETWORK_ERROR, t?.localizedMessage ?: "")
            }
    
            override fun success(anyControllerResponse: ControllerResponse<Any>, response: Response<*>?) {
                // The check runs on the parsed body, so a response that parses but carries a
                // failure result still reaches onError with the server's details.
                if (responseSuccess(anyControllerResponse)) {
                    callback.onSuccess().onComplete()
                } else {
                    callback.onError(anyControllerResponse).onComplete()
                }
            }
        })
    }
    
    fun findSiteChargingQueue(siteId: Long?, callback: SimpleApiCallback<SiteChargingQueueStatusDto>) {
        callback.onStart()
        // The cookie header is built when the request is issued, so it reflects the session state
        // at that moment, not when the service was created.
        queueApi.enqueue(queueApi.service.findSiteChargingQueue(siteId, buildCookieHeader()), object : ZalvadexCallback<ControllerResponse<SiteChargingQueueStatusDto>>() {
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<SiteChargingQueueStatusDto>>) {
                callback.onError(ErrorType.NETWORK_ERROR, t?.localizedMessage ?: "")
            }
    
            override fun success(anyControllerResponse: ControllerResponse<SiteChargingQueueStatusDto>, response: Response<*>?) {
                // dataResponseSuccess gates this branch, and the body's data is handed to
                // onSuccess unchanged.
                if (dataResponseSuccess(anyControllerResponse)) {
                    callback.onSuccess(anyControllerResponse.data).onComplete()
                } else {
                    callback.onError(anyControllerResponse).onComplete()
                }
            }
        })
    }
    
    /**
     * Shares its name with the hasSiteChargingQueue property; Kotlin tells them apart by call
     * syntax, and this method reports the server's answer rather than the property.
     */
    fun hasSiteChargingQueue(siteId: Long?, callback: SimpleApiCallback<Boolean>) {
        callback.onStart()
        queueApi.enqueue(queueApi.service.checkCustomerHasSiteChargingQueue(siteId, buildCookieHeader()), object : ZalvadexCallback<ControllerResponse<Boolean>>() {
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<Boolean>>) {
                callback.onError(ErrorType.NETWORK_ERROR, t?.localizedMessage ?: "")
            }
    
            override fun success(anyControllerResponse: ControllerResponse<Boolean>, response: Response<*>?) {
                if (dataResponseSuccess(anyControllerResponse)) {
                    callback.onSuccess(anyControllerResponse.data).onComplete()
                } else {
                    callback.onError(anyControllerResponse).onComplete()
                }
            }
        })
    }
    
    fun joinSiteChargingQueue(
        siteId: Long?,
        socketType: SocketType?,
        callback: SimpleApiCallback<JoinQueueResponse>
    ) {
        callback.onStart()
        // siteId and socketType are passed through as nullable values; nothing here stops a
        // request with either missing.
        queueApi.enqueue(queueApi.service.joinQueue(siteId, socketType), object : ZalvadexCallback<ControllerResponse<JoinQueueResponse>>() {
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<JoinQueueResponse>>) {
                callback.onError(ErrorType.NETWORK_ERROR, t?.localizedMessage ?: "")
            }
    
            override fun success(
                anyControllerResponse: ControllerResponse<JoinQueueResponse>,
                response: Response<*>?
            ) {
                if (dataResponseSuccess(anyControllerResponse)) {
                    callback.onSuccess(anyControllerResponse.data).onComplete()
                } else {
                    callback.onError(anyControllerResponse).onComplete()
                }
            }
        })
    }
    
    fun leaveSiteChargingQueue(callback: SimpleApiCallback<Any>) {
        callback.onStart()
        queueApi.enqueue(queueApi.service.leaveQueue(), object : ZalvadexCallback<ControllerResponse<Any>>() {
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<Any>>) {
                callback.onError(ErrorType.NETWORK_ERROR, t?.localizedMessage ?: "")
            }
    
            override fun success(anyControllerResponse: ControllerResponse<Any>, response: Response<*>?) {
                // Unlike the other methods, this reads the body's isSuccess flag directly instead
                // of a shared helper, then forwards data.
                if (anyControllerResponse.isSuccess) {
                    callback.onSuccess(anyControllerResponse.data).onComplete()
                } else {
                    callback.onError(anyControllerResponse).onComplete()
                }
            }
        })
    }
    
    fun validateJoinSiteChargingQueue(siteId: Long?, callback: SimpleApiCallback<Any>) {
        callback.onStart()
        queueApi.enqueue(queueApi.service.validateJoinSiteChargingQueue(siteId, buildCookieHeader()), object : ZalvadexCallback<ControllerResponse<Any>>() {
            override fun onFailure(t: Throwable?, response: Response<ControllerResponse<Any>>) {
                callback.onError(ErrorType.NETWORK_ERROR, t?.localizedMessage ?: "")
            }
    
            override fun success(anyControllerResponse: ControllerResponse<Any>, response: Response<*>?) {
                // Uses responseSuccess like acceptQueue yet forwards data, so any validation
                // payload the server sends reaches the caller.
                if (responseSuccess(anyControllerResponse)) {
                    callback.onSuccess(anyControllerResponse.data).onComplete()
                } else {
                    callback.onError(anyControllerResponse).onComplete()
                }
            }
        })
    }
}
