package com.zalvadex.mobile.core.model.api.user

import java.io.Serializable

/**
 * The notification preferences save request: the whole list of the user's requested events.
 */
class SaveUserRequestedEventFormDto : Serializable {
    var userRequestedEventDtos: List<UserRequestedEventDto>? = null
}
