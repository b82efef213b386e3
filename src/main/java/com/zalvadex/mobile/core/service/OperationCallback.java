/*
 * Refines the error path of the generic API callback: it picks an error type from the controller
 * response, falls back to one carried by an operation response payload, and passes it with the
 * first error text to the inherited error handling.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;

public class OperationCallback<T> extends SimpleApiCallback<T> {

    public OperationCallback(Context context) {
        super(context);
    }

    @Override
    public OperationCallback<T> onError(ControllerResponse response) {
        ErrorType errorType;
        if (response == null) {
            errorType = ErrorType.UNEXPECTED_ERROR;
        } else {
            errorType = response.getErrorType();
        }
        String errorMessage = null;

        // Reached only with a non-null response, since a null response already set a type. An
        // operation error is mapped by constant name, so both enums must share that name.
        if (errorType == null) {
            if (response.getData() instanceof OperationResponse) {
                OperationResponse or = (OperationResponse)response.getData();

                errorType = or.getErrorType() == null ? null : ErrorType.valueOf(or.getErrorType().name());
            }
        }

        if (response != null && response.getErrors() != null && !response.getErrors().isEmpty()) {
            errorMessage = response.getErrors().get(0).toString();
        }

        onError(errorType, errorMessage);

        return this;
    }
}
