/*
 * The constructor inflates the layout, wires its three buttons and builds the AlertDialog once.
 * withText sets the reason from the error type's localized name and returns this, so a chain can
 * end with withCallback, the only call that shows the dialog. Each static click handler dismisses
 * first, then calls the callback if one is set.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.error.ErrorType;

/**
 * Shown when a one-time payment's coupon is refused: the reason, then "try another coupon"
 * (positive), "continue without a coupon" (negative) or close (neutral). withCallback shows it.
 */
public class OTPCouponErrorDialog {

    public interface Callback {
        void continueWithoutCoupon();

        void tryNewCoupon();
    }

    private final Context context;
    private final AlertDialog dialog;
    private final TextView text;
    /**
     * This stays null until withCallback; the positive and negative handlers check it before
     * calling.
     */
    private Callback callback;

    public OTPCouponErrorDialog(Context context) {
        this.context = context;
        // It is inflated without a parent, because the dialog supplies one through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_otp_coupon_error, null, false);
        text = view.findViewById(R.id.dialog_otp_coupon_error_text);
        view.findViewById(R.id.dialog_otp_coupon_error_try_new).setOnClickListener(new OtpCouponErrorClickListener(this, 0));
        view.findViewById(R.id.dialog_otp_coupon_error_continue).setOnClickListener(new OtpCouponErrorClickListener(this, 1));
        view.findViewById(R.id.dialog_otp_coupon_error_close).setOnClickListener(new OtpCouponErrorClickListener(this, 2));
        dialog = new AlertDialog.Builder(context, R.style.ZalvadexAlertDialog).setView(view).create();
    }

    public OTPCouponErrorDialog withText(ErrorType type) {
        text.setText(EnumUtil.getLocalizedName(context, type));
        return this;
    }

    public OTPCouponErrorDialog withCallback(Callback callback) {
        this.callback = callback;
        // A second call shows the same dialog again, with the new callback.
        dialog.show();
        return this;
    }

    static void onPositiveClick(OTPCouponErrorDialog dialog, View view) {
        dialog.dialog.dismiss();
        // The dialog is dismissed first, so the callback runs with this dialog already closed.
        if (dialog.callback != null) {
            dialog.callback.tryNewCoupon();
        }
    }

    static void onNegativeClick(OTPCouponErrorDialog dialog, View view) {
        dialog.dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.continueWithoutCoupon();
        }
    }

    static void onNeutralClick(OTPCouponErrorDialog dialog, View view) {
        // Closing calls neither callback.
        dialog.dialog.dismiss();
    }
}
