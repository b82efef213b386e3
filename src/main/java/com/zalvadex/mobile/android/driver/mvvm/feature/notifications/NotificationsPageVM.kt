/*
 * Holds the list of user-requested events and loads it through UserRequestedEventService,
 * reporting progress and errors through the event fields from ActivityVM. The load runs once when
 * the view model is first created and again whenever the activity calls findUserRequestedEvents,
 * for example after a reconnect.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import android.content.Intent
import android.os.Bundle
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.user.UserRequestedEventDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.UserRequestedEventService
import javax.inject.Inject

class NotificationsPageVM @Inject constructor(
    val userRequestedEventService: UserRequestedEventService
) : ActivityVM() {

    /**
     * Starts as an empty list, not null; the activity treats an empty list as the empty state.
     */
    val userRequestedEvents: KotlinLiveData<List<UserRequestedEventDto>> =
        KotlinLiveData<List<UserRequestedEventDto>>(emptyList())

    /**
     * Only onCreate checks this flag, so direct calls to findUserRequestedEvents always fetch.
     */
    private var eventsRequested = false

    fun findUserRequestedEvents() {
        val apiCallback = VMApiCallback<List<UserRequestedEventDto>>()
            .progress {
                progressEvent.value = ProgressEvent(
                    true,
                    R.string.activity_notifications_loading_title,
                    R.string.activity_notifications_loading_message
                )
            }
            .success { successData ->
                if (successData != null) {
                    userRequestedEvents.value = successData
                }
            }
            .error { errorType, errorMessage ->
                if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    errorTypeEvent.value = errorType
                } else {
                    errorMsgEvent.value = R.string.activity_notifications_error_find
                }
            }
            .complete {
                progressEvent.value = ProgressEvent(false, null, null)
            }

        userRequestedEventService.findUserRequestedEvents(apiCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?, intent: Intent?) {
        super.onCreate(savedInstanceState, intent)

        // Fetches once per view model, not again when the screen is recreated with it.
        if (!eventsRequested) {
            eventsRequested = true
            findUserRequestedEvents()
        }
    }
}
