/*
 * Implements the API callback lifecycle with UI defaults: onStart shows a progress dialog,
 * onComplete hides it, onError shows a localized error and onSuccess forwards the result. Callers
 * configure it fluently (progress, noProgress, error, complete, success) before the request runs,
 * and each setter replaces the matching default. The context is held weakly, and most UI steps
 * check it first, so a callback that outlives its screen shows nothing.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.error.ErrorType;

import java.lang.ref.WeakReference;

public class SimpleApiCallback<T> extends ApiCallback<T> {

    public interface OnError {
        void onError(ErrorType errorType, String errorMessage);
    }

    public interface OnProgress {
        void onProgress();
    }

    public interface OnComplete {
        void onComplete();
    }
    public interface OnSuccess<T> {
        void onSuccess(T result);
    }

    /**
     * Resolved once in the constructor from the application and used to reach the display factory.
     */
    AndroidSystemServiceLocator systemServiceLocator;
    int progressMessage = R.string.common_please_wait;
    boolean isSilent = false;

    OnError onErrorCallbackOverride;
    OnProgress onProgressCallbackOverride;
    OnComplete completeCallback;
    OnSuccess<T> successCallback;

    WeakReference<Context> context = null;

    /**
     * The context must be non-null and its application must be a ZalvadexApplication. Otherwise
     * IllegalArgumentException is thrown.
     */
    public SimpleApiCallback(Context context) {
        this.context = new WeakReference<>(context);

        // The application context must be a ZalvadexApplication, because the service locator is
        // taken from its config module.
        Context appContext = context.getApplicationContext().getApplicationContext();
        if (appContext instanceof ZalvadexApplication) {
            ZalvadexApplication app = (ZalvadexApplication) appContext;
            systemServiceLocator = app.configModule.getSystemServiceLocator();
        } else {
            throw new IllegalArgumentException("Wrong context");
        }
    }

    public SimpleApiCallback<T> complete(OnComplete completeCallback) {
        this.completeCallback = completeCallback;

        return this;
    }

    public SimpleApiCallback<T> error(OnError onError) {
        this.onErrorCallbackOverride = onError;

        return this;
    }

    public String getString(int resourceId) {
        if (isContextOk()) {
            return context.get().getString(resourceId);
        } else {
            return null;
        }
    }

    public boolean isContextOk() {
        return context.get() != null;
    }

    public SimpleApiCallback<T> noProgress() {
        this.isSilent = true;

        return this;
    }

    public SimpleApiCallback<T> progress(int resourceId) {
        this.progressMessage = resourceId;

        return this;
    }

    public SimpleApiCallback<T> progress(OnProgress onProgress) {
        this.onProgressCallbackOverride = onProgress;

        return this;
    }

    public SimpleApiCallback<T> success(OnSuccess<T> callback) {
        this.successCallback = callback;

        return this;
    }

    @Override
    public SimpleApiCallback<T> onComplete() {
        // A complete callback replaces the default hiding of the progress dialog, so that callback
        // is then responsible for hiding any dialog shown in onStart.
        if (isContextOk()) {
            if (completeCallback != null) {
                completeCallback.onComplete();
            } else {
                systemServiceLocator.getApplicationDisplayFactory().hideProgress();
            }
        }

        return this;
    }

    @Override
    public SimpleApiCallback<T> onError(ErrorType errorType, String errorMessage) {
        // An override runs even when the context is gone, and it suppresses the default message
        // entirely.
        if (onErrorCallbackOverride != null) {
            onErrorCallbackOverride.onError(errorType, errorMessage);

            return this;
        }

        if (!isContextOk()) {
            return this;
        }

        String localizedErrorMessage = EnumUtil.getLocalizedName(context.get(), errorType);

        // A localized name equal to the enum's own name is treated as no better than the given
        // message. Example: if UNEXPECTED_ERROR maps to a translated text, that text replaces the
        // server message; if it maps back to UNEXPECTED_ERROR, the server message is kept.
        if (errorType != null && !errorType.name().equals(localizedErrorMessage)) {
            errorMessage = localizedErrorMessage;
        }

        // With neither a localized text nor a given message, nothing is shown.
        if (errorMessage != null) {
            systemServiceLocator.getApplicationDisplayFactory().showError(errorMessage);
        }

        return this;
    }

    @Override
    public SimpleApiCallback<T> onStart() {
        // noProgress takes precedence over a progress override, and either one means the default
        // dialog is not shown.
        if (isSilent) {
            return this;
        }
        if (onProgressCallbackOverride != null) {
            onProgressCallbackOverride.onProgress();
            return this;
        }

        if (isContextOk()) {
            ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();
            Context context = this.context.get();
            String message = getString(progressMessage);
            displayFactory.showDialog(context, null, message);
        }

        return this;
    }

    @Override
    public SimpleApiCallback<T> onSuccess(T result) {
        if (successCallback != null) {
            successCallback.onSuccess(result);
        }

        return this;
    }

}
