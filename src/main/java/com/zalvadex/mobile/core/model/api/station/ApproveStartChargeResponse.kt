/*
 * Holds a response's uuid, threeDSActionData, nested OperationResponse, card number and session
 * id, each starting null.
 */
package com.zalvadex.mobile.core.model.api.station

class ApproveStartChargeResponse {
    var uuid: String? = null
    var threeDSActionData: String? = null
    var operationResponse: OperationResponse? = null
    var cardNumber: String? = null
    var transactionSessionId: Long? = null
}
