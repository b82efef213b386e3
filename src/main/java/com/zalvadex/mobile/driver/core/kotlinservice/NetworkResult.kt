/*
 * Outcome of a network call: Success may hold null data, and Error holds an optional error type.
 */
package com.zalvadex.mobile.driver.core.kotlinservice

import com.zalvadex.mobile.core.model.api.error.ErrorType

sealed class NetworkResult<out T : Any?> {

    data class Success<out T : Any?>(val data: T) : NetworkResult<T>()

    data class Error(val errorType: ErrorType? = null) : NetworkResult<Nothing>()
}
