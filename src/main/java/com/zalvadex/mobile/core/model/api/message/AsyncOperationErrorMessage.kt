/*
 * Describes a failed asynchronous operation: an error type plus optional ids for the station,
 * socket, customer, card and provider involved.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
@JsonTypeName("AsyncOperationErrorMessageImp")
class AsyncOperationErrorMessage {
    var errorType: ErrorType? = null
    var stationId: Long? = null
    var stationSocketId: Long? = null
    var stationIdentityKey: String? = null
    var customerDetailId: Long? = null
    var cardNumber: String? = null
    var serviceProviderId: Long? = null
}
