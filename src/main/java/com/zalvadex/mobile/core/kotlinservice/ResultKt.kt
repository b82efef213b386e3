/*
 * Runs a suspend API call on the IO dispatcher and turns its ControllerResponse envelope into a
 * Result or a NotNullResult. Any Throwable is caught, so callers only branch on the sealed type.
 * The map function then transforms a Success and passes an Error through.
 */
@file:JvmName("ResultKt")

package com.zalvadex.mobile.core.kotlinservice

import com.zalvadex.mobile.core.model.api.ControllerResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun safeApiCall(
    function: suspend () -> ControllerResponse<Any>
): Result<Any?> = withContext(Dispatchers.IO) {
    return@withContext try {
        val result = function.invoke()
        if (result.isSuccess) {
            Result.Success(result.data)
        } else {
            Result.Error(result.getFirstErrorTypeOrNull())
        }
    } catch (e: Throwable) {
        // The caught exception is kept as throwable here, whereas safeNotNullApiCall discards it.
        Result.Error(throwable = e)
    }
}


suspend fun safeNotNullApiCall(
    function: suspend () -> ControllerResponse<Any>
): NotNullResult<Any> = withContext(Dispatchers.IO) {
    return@withContext try {
        val result = function.invoke()
        if (result.isSuccess) {
            // A successful envelope with null data throws at the !! inside the try, so it comes
            // back as an Error with no type.
            NotNullResult.Success(result.data!!)
        } else {
            NotNullResult.Error(result.getFirstErrorTypeOrNull())
        }
    } catch (e: Throwable) {
        NotNullResult.Error()
    }
}


inline fun <T, S> Result<T>.map(
    itemMapper: (value: T) -> S,
): Result<S> {
    return when (this) {
        is Result.Error -> {
            this
        }
        is Result.Success -> {
            // For example, Success(3) mapped with { it * 2 } gives Success(6), while an Error is
            // returned as it is.
            val data = itemMapper.invoke(data)
            Result.Success(data)
        }
    }
}
