/*
 * Holds an operation's outcome as a status, an error type and reason text, each starting null.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.enums.OperationStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType

class OperationResponse {
    var errorType: ErrorType? = null
    var reason: String? = null
    var operationStatus: OperationStatus? = null
}
