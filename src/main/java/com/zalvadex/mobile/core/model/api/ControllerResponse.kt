/*
 * Wraps a server reply of any payload type with a success flag, the payload, accumulated error
 * messages and an error type.
 */
package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.core.model.api.error.ErrorMessage
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.fasterxml.jackson.annotation.JsonProperty

class ControllerResponse<EntityType>() {

    @JsonProperty("success")
    var isSuccess: Boolean = true

    var data: EntityType? = null
    val errors: MutableList<ErrorMessage?> = ArrayList()

    var errorType: ErrorType? = null

    fun addAllErrors(errorList:List<ErrorMessage>){
        errors.addAll(errorList)
    }

    fun addError(message: ErrorMessage?) {
        errors.add(message)
    }

    fun getFirstErrorTypeOrNull():ErrorType? {
        return errors.firstOrNull()?.errorType
    }

    /**
     * A reply counts as usable only when it is flagged successful and carries data, so success
     * with null data fails.
     */
    fun isResponseOk(): Boolean {
        return (isSuccess && data != null)
    }

}
