/*
 * Forwards a click to the address dialog's static cancel or next handler, passing the dialog and
 * the clicked view.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;

public final class OtpAddressClickListener implements View.OnClickListener {
    public final int id;
    public final OtpAddressDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 cancels; any non-zero id, not just 1, advances.
        if (this.id != 0) {
            OtpAddressDialog.onNextButtonClick(this.dialog, view);
        } else {
            OtpAddressDialog.onCancelButtonClick(this.dialog, view);
        }
    }

    public OtpAddressClickListener(OtpAddressDialog dialog, int i) {
        this.id = i;
        this.dialog = dialog;
    }
}
