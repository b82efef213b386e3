/*
 * Like NetworkResult, but Success data is never null, so callers need no null checks.
 */
package com.zalvadex.mobile.driver.core.kotlinservice

import com.zalvadex.mobile.core.model.api.error.ErrorType

sealed class NotNullResult<out T : Any> {

    data class Success<T : Any>(val data: T) : NotNullResult<T>()

    data class Error(val errorType: ErrorType? = null) : NotNullResult<Nothing>()
}
