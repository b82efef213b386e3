/*
 * Defines an outcome type whose Success requires a non-null payload, while Error may carry an
 * ErrorType or nothing.
 */
package com.zalvadex.mobile.core.kotlinservice

import com.zalvadex.mobile.core.model.api.error.ErrorType

sealed class NotNullResult<out T> {
    data class Success<out R : Any>(val data: R) : NotNullResult<R>()
    data class Error(val errorType: ErrorType? = null) : NotNullResult<Nothing>()
}
