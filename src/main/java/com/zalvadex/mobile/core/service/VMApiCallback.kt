/*
 * Adapts the ApiCallback lifecycle to optional lambdas. Each builder method stores a lambda and
 * returns this, so setup can be chained. Each lifecycle override invokes its stored lambda, if one
 * is set, and then returns this.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.core.model.api.error.ErrorType

class VMApiCallback<T : Any?> : ApiCallback<T>() {
    /**
     * Each slot holds one lambda. Calling its builder again replaces it, and a null slot makes the
     * matching event a no-op.
     */
    var completeCallback: (() -> Unit)? = null
    var errorCallback: ((error: ErrorType?, text: String?) -> Unit)? = null
    var progressCallback: (() -> Unit)? = null
    var successCallback: ((value: T) -> Unit)? = null

    fun complete(completeCallback: (() -> Unit)?): VMApiCallback<T> {
        this.completeCallback = completeCallback
        return this
    }

    fun error(errorCallback: ((error: ErrorType?, text: String?) -> Unit)?): VMApiCallback<T> {
        this.errorCallback = errorCallback
        return this
    }

    fun progress(progress: () -> Unit): VMApiCallback<T> {
        this.progressCallback = progress
        return this
    }

    fun success(successCallback: ((value: T) -> Unit)?): VMApiCallback<T> {
        this.successCallback = successCallback
        return this
    }

    override fun onComplete(): VMApiCallback<T> {
        this.completeCallback?.invoke()
        return this
    }

    override fun onError(error: ErrorType?, text: String?): VMApiCallback<T> {
        this.errorCallback?.invoke(error, text)
        return this
    }

    /**
     * The start of a call maps to progressCallback, which is set through progress().
     */
    override fun onStart(): VMApiCallback<T> {
        this.progressCallback?.invoke()
        return this
    }

    override fun onSuccess(value: T): VMApiCallback<T> {
        this.successCallback?.invoke(value)
        return this
    }
}
