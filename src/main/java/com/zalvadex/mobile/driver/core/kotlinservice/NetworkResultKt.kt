/*
 * Runs a suspend API call on the IO dispatcher and turns its ControllerResponse into a result
 * type, so callers branch on Success or Error rather than catching exceptions.
 */
package com.zalvadex.mobile.driver.core.kotlinservice

import com.zalvadex.mobile.core.model.api.ControllerResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T : Any?> safeApiCall(
    block: suspend () -> ControllerResponse<T>
): NetworkResult<T> = withContext(Dispatchers.IO) {
    try {
        val response = block.invoke()
        if (response.isSuccess) {
            NetworkResult.Success(response.data as T)
        } else {
            NetworkResult.Error(response.getFirstErrorTypeOrNull())
        }
    } catch (e: Throwable) {
        // Any thrown Throwable, cancellation included, becomes an Error with no type.
        NetworkResult.Error(null)
    }
}

suspend fun <T : Any> safeNotNullApiCall(
    block: suspend () -> ControllerResponse<T?>
): NotNullResult<T> = withContext(Dispatchers.IO) {
    try {
        val response = block.invoke()
        if (response.isSuccess) {
            // Null data on a successful response throws here and is caught below, which gives
            // Error(null).
            NotNullResult.Success(response.data!!)
        } else {
            NotNullResult.Error(response.getFirstErrorTypeOrNull())
        }
    } catch (e: Throwable) {
        NotNullResult.Error(null)
    }
}
