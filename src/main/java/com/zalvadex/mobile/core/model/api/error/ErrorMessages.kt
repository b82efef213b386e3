/*
 * Collects error messages of one ErrorMessage subtype in insertion order; callers fill it with
 * addErrorMessage and read it through the iterator.
 */
package com.zalvadex.mobile.core.model.api.error

import java.io.Serializable

/**
 * List of error messages
 *
 * @param ErrorType  Error type
 */
class ErrorMessages<ErrorType : ErrorMessage> : Serializable {
    /**
     * Public and mutable, so edits made directly here bypass addErrorMessage.
     */
    val errors: MutableList<ErrorType> = ArrayList()

    fun addErrorMessage(errorMessage: ErrorType) {
        errors.add(errorMessage)
    }

    fun getIterator(): Iterator<ErrorType> = errors.iterator()

    fun isEmpty(): Boolean = errors.isEmpty()

    override fun toString(): String = "ErrorMessages [errors=$errors]"
}
