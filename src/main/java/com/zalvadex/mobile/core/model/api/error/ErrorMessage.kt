package com.zalvadex.mobile.core.model.api.error

import java.io.Serializable

/**
 * Basic error message
 */
open class ErrorMessage : Serializable {
    /**
     * message key
     */
    var messageKey: String? = null

    /**
     * Error field
     */
    var errorField: String? = null

    /**
     * Error type
     */
    var errorType: ErrorType? = null

    /**
     * Only messageKey is printed; errorField and errorType are left out.
     */
    override fun toString(): String = "ErrorMessage [messageKey=$messageKey]"
}
