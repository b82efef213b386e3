/*
 * Forwards a click from the coupon error dialog to one of its three static button handlers, chosen
 * by id.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;

public final class OtpCouponErrorClickListener implements View.OnClickListener {
    public final int id;
    public final OTPCouponErrorDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.id == 0) {
            OTPCouponErrorDialog.onPositiveClick(this.dialog, view);
        } else if (this.id != 1) {
            OTPCouponErrorDialog.onNeutralClick(this.dialog, view);
        } else {
            OTPCouponErrorDialog.onNegativeClick(this.dialog, view);
        }
    }

    public OtpCouponErrorClickListener(OTPCouponErrorDialog dialog, int i) {
        this.id = i;
        this.dialog = dialog;
    }
}
