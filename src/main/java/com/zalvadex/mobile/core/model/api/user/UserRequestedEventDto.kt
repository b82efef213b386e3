/*
 * Carries one user-requested event as nullable properties that all start as null: its type,
 * operation response, the user and station owner involved, and the channels that apply.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.EventType
import com.zalvadex.mobile.core.model.api.station.OperationResponse
import java.util.Date

class UserRequestedEventDto : PersistentEntityDto() {
    var balance: Float? = null

    /**
     * These channel flags are nullable, so an unset flag stays null rather than false.
     */
    var isCellApp: Boolean? = null

    var isEmail: Boolean? = null

    var isOperatorGui: Boolean? = null

    var isSms: Boolean? = null

    var lastSendEvent: Date? = null

    var mobileNumber: String? = null

    var operationResponse: OperationResponse? = null

    var stationEventType: EventType? = null

    var stationGroupId: Long? = null

    var stationOwnerId: Long? = null

    var token: String? = null

    var userId: Long? = null

    var userIsPasswordExpiresOnNextLogin: Boolean? = null

    var userLocale: String? = null

    var userName: String? = null
}
