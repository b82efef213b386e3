/*
 * Forwards a personal form click to the terms handler or the validation handler depending on id,
 * passing the clicked view.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;

public final class OtpPersonClickListener implements View.OnClickListener {
    public final int id;
    public final OTPPersonDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 opens the terms; every other id validates the form.
        if (this.id != 0) {
            this.dialog.validateForm(view);
        } else {
            this.dialog.openTerms(view);
        }
    }

    public OtpPersonClickListener(OTPPersonDialog dialog, int i) {
        this.id = i;
        this.dialog = dialog;
    }
}
