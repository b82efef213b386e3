/*
 * Defines an outcome type whose Success may hold null; Error keeps an optional ErrorType and an
 * optional caught Throwable.
 */
package com.zalvadex.mobile.core.kotlinservice

import com.zalvadex.mobile.core.model.api.error.ErrorType

sealed class Result<out T> {
    data class Success<out R>(val data: R) : Result<R>()
    data class Error(val errorType: ErrorType? = null, val throwable: Throwable? = null) : Result<Nothing>()
}
