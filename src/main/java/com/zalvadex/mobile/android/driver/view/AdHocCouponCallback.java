/*
 * Adapts the two outcomes of an API call to the coupon dialog: success and error both hand the
 * stored reference back to the dialog, and the error path also forwards the error type while
 * dropping the message string.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

import java.lang.ref.WeakReference;

public final class AdHocCouponCallback implements SimpleApiCallback.OnSuccess, SimpleApiCallback.OnError {

    public final AdHocCouponDialog dialog;
    public final WeakReference reference;

    public AdHocCouponCallback(AdHocCouponDialog dialog, WeakReference reference) {
        this.dialog = dialog;
        this.reference = reference;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        this.dialog.onCouponSuccess(this.reference);
    }

    @Override
    public final void onError(ErrorType errorType, String str) {
        this.dialog.onCouponError(this.reference, errorType);
    }
}
