/*
 * Contract for saving a batch of user-requested events and fetching the stored ones, each result
 * delivered asynchronously as a list through ApiCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.user.UserRequestedEventDto
import com.zalvadex.mobile.core.service.ApiCallback

interface UserRequestedEventService {

    fun saveUserRequestedEvents(
            userRequestedEvents: List<UserRequestedEventDto>,
            apiCallback: ApiCallback<List<UserRequestedEventDto>>
    )

    fun findUserRequestedEvents(apiCallback: ApiCallback<List<UserRequestedEventDto>>)
}
