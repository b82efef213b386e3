/*
 * Routes an editor action from one of three personal form fields to that field's handler in
 * OTPPersonDialog, chosen by id. It returns the handler's result unchanged, so the dialog decides
 * whether the action is consumed.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.KeyEvent;
import android.widget.TextView;

public final class OtpPersonEditorActionListener implements TextView.OnEditorActionListener {
    public final int id;
    public final OTPPersonDialog dialog;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (this.id == 0) {
            return this.dialog.onPhoneEditorAction(textView, actionId, keyEvent);
        }
        // 1 is the email field; any value other than 0 and 1 reaches the last-name handler.
        if (this.id != 1) {
            return this.dialog.onLastNameEditorAction(textView, actionId, keyEvent);
        }
        return this.dialog.onEmailEditorAction(textView, actionId, keyEvent);
    }

    public OtpPersonEditorActionListener(OTPPersonDialog dialog, int i) {
        this.id = i;
        this.dialog = dialog;
    }
}
