/*
 * Turns a gateway outcome into one callback: a non-null result goes to onResult, otherwise the
 * error type name is resolved to localized text. The context is held weakly so the callback does
 * not keep it alive.
 */
package com.zalvadex.mobile.android.paymentMethods.gmo;

import android.content.Context;

import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.core.model.api.error.ErrorType;

import java.lang.ref.WeakReference;

public abstract class AndroidGmoCallback {
    WeakReference<Context> context;

    public AndroidGmoCallback(Context context) {
        this.context = new WeakReference<>(context);
    }

    public abstract void onError(String message);

    public abstract void onResult(String result);

    public void processResult(String result, String errorType) {
        if (result != null) {
            onResult(result);
            return;
        }

        // Once the context has been collected, errors are dropped silently, because there is
        // nothing to localize with.
        if(context.get() == null) return;

        if (errorType == null)
            onError(EnumUtil.getLocalizedName(context.get(), ErrorType.UNEXPECTED_ERROR));
        else
            onError(EnumUtil.getLocalizedName(context.get(), ErrorType.valueOf(errorType)));
    }
}
