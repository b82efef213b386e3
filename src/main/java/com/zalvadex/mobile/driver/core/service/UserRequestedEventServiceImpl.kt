/*
 * Fetches and saves user-requested events through a remote API and reports each outcome to an
 * ApiCallback. Each method calls onStart before it enqueues its request, and the queued callback
 * then calls onSuccess or onError, each followed by onComplete. Both methods handle replies the
 * same way. An OK reply hands its data on. A failed reply first reports its first error type if it
 * has one, and it falls back to a plain onError when there is no type or when the typed report's
 * onComplete returns null.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.UserRequestedEventsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.user.SaveUserRequestedEventFormDto
import com.zalvadex.mobile.core.model.api.user.UserRequestedEventDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import retrofit2.Response

class UserRequestedEventServiceImpl(val apiService: ApiService) :
    UserRequestedEventService {
    /**
     * Taken once from apiService at construction, and both methods queue their calls through it.
     */
    private val userRequestedEventsApi: UserRequestedEventsApi =
        apiService.userRequestedEventsApi

    /**
     * onStart fires at once, before the request is queued. The result arrives later on the
     * callback, so this method returns before any onSuccess or onError.
     */
    override fun findUserRequestedEvents(apiCallback: ApiCallback<List<UserRequestedEventDto>>) {
        apiCallback.onStart()
        userRequestedEventsApi.enqueue(userRequestedEventsApi.userRequestedEventsService.findUserRequestedEvents(),
            object : ZalvadexCallback<ControllerResponse<MutableList<UserRequestedEventDto>>>() {
                // The throwable and the raw response are dropped, so the caller only ever sees an
                // untyped error for this path.
                override fun onFailure(
                    e: Throwable?,
                    response: Response<ControllerResponse<MutableList<UserRequestedEventDto>>>?
                ) {
                    apiCallback.onError().onComplete()
                }

                override fun success(
                    response: ControllerResponse<MutableList<UserRequestedEventDto>>?,
                    rawResponse: Response<*>?
                ) {
                    when {
                        // Comparing with true sends a null response to the else branch, the same
                        // as a reply that is not OK.
                        response?.isResponseOk() == true -> {
                            apiCallback.onSuccess(response.data).onComplete()
                        }

                        else -> {
                            // Null when the response is null or carries no error type, and then
                            // only the untyped error below is reported.
                            val errorType = response?.getFirstErrorTypeOrNull()
                            errorType?.let {
                                // If this onComplete returns null, control falls through, so the
                                // caller gets onError twice: typed first, then untyped.
                                if (apiCallback.onError(errorType).onComplete() != null) {
                                    return@success
                                }
                            }
                            // Reached for a null response, a reply with no error type, or a typed
                            // report whose onComplete returned null.
                            apiCallback.onError().onComplete()
                        }
                    }
                }
            })
    }

    /**
     * Same flow as findUserRequestedEvents, except the events are first wrapped in a save form for
     * the request body.
     */
    override fun saveUserRequestedEvents(
        userRequestedEventsDto: List<UserRequestedEventDto>,
        apiCallback: ApiCallback<List<UserRequestedEventDto>>
    ) {
        apiCallback.onStart()
        val saveUserRequestedEventFormDto =
            SaveUserRequestedEventFormDto().apply {
                // The caller's list is set as the form's event list, and it is sent as the request
                // body.
                userRequestedEventDtos = userRequestedEventsDto
            }

        userRequestedEventsApi.enqueue(userRequestedEventsApi.userRequestedEventsService.saveUserRequestedEvent(saveUserRequestedEventFormDto),
            object : ZalvadexCallback<ControllerResponse<MutableList<UserRequestedEventDto>>>() {
                override fun onFailure(
                    e: Throwable?,
                    response: Response<ControllerResponse<MutableList<UserRequestedEventDto>>>?
                ) {
                    // As in the find call, the failure details are not passed to the caller.
                    apiCallback.onError().onComplete()
                }

                override fun success(
                    response: ControllerResponse<MutableList<UserRequestedEventDto>>?,
                    rawResponse: Response<*>?
                ) {
                    when {
                        response?.isResponseOk() == true -> {
                            // The events as saved, as the find call hands them on.
                            apiCallback.onSuccess(response.data).onComplete()
                        }

                        else -> {
                            val errorType = response?.getFirstErrorTypeOrNull()
                            errorType?.let {
                                // Same fallback as the find call: a null here leads on to the
                                // untyped onError below as well.
                                if (apiCallback.onError(errorType).onComplete() != null) {
                                    return@success
                                }
                            }
                            apiCallback.onError().onComplete()
                        }
                    }
                }
            })
    }
}
