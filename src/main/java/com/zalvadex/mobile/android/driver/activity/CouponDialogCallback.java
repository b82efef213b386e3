/*
 * Bridges two unrelated events to the coupon page: an API error becomes a validation error display
 * with its type and message, and a material dialog button click opens app settings with the dialog
 * and action that fired.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Forwards dialog button clicks and API errors to the coupon page. */
public final class CouponDialogCallback
        implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnError {

    public final com.zalvadex.mobile.android.driver.activity.CouponActivity activity;

    public CouponDialogCallback(final com.zalvadex.mobile.android.driver.activity.CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final com.zalvadex.mobile.core.model.api.error.ErrorType type, final java.lang.String message) {
        this.activity.showValidationError(type, message);
    }

    @Override
    public final void onClick(final com.afollestad.materialdialogs.MaterialDialog dialog, final com.afollestad.materialdialogs.DialogAction action) {
        // The action is forwarded without checking which button was pressed.
        this.activity.openAppSettings(dialog, action);
    }
}
