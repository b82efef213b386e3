/*
 * Receives the lifecycle of an API call through onStart, onSuccess, onError and onComplete, each
 * returning the callback.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorType;

public abstract class ApiCallback<T> {

	public abstract ApiCallback<T> onComplete();

	/**
	 * Reports a network error with no message.
	 */
	public ApiCallback<T> onError() {
		onError(ErrorType.NETWORK_ERROR, null);
		return this;
	}

	public abstract ApiCallback<T> onError(final ErrorType errorType, final String message);

	public ApiCallback<T> onError(ErrorType errorType) {
		onError(errorType, null);
		return this;
	}

	/**
	 * A null response becomes UNEXPECTED_ERROR. The message is the first error's text, or null
	 * when the error list is null or empty.
	 */
	public ApiCallback<T> onError(final ControllerResponse response) {
		onError(
				response == null ? ErrorType.UNEXPECTED_ERROR : response.getErrorType(),
				response == null || response.getErrors() == null || response.getErrors().isEmpty() ? null : response.getErrors().get(0).toString()
		);
		return this;
	}

	public abstract ApiCallback<T> onStart();

	public abstract ApiCallback<T> onSuccess(final T result);

	public ApiCallback<T> onSuccess() {
		return onSuccess(null);
	}

}
