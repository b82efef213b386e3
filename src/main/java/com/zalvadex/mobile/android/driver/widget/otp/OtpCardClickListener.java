/*
 * Maps a click on one of the card dialog's three buttons, chosen by id, to validation, Google Pay
 * or dismissal.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;

public final class OtpCardClickListener implements View.OnClickListener {
    public final int id;
    public final OTPCardDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.id == 0) {
            this.dialog.getValidator().validate();
        } else if (this.id != 1) {
            this.dialog.openGooglePay();
        } else {
            this.dialog.dismiss();
        }
    }

    public OtpCardClickListener(OTPCardDialog dialog, int i) {
        this.id = i;
        this.dialog = dialog;
    }
}
