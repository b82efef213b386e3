/*
 * Routes a dialog dismissal to one of three OneTimeDialogs handlers, chosen by the id given at
 * construction.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.content.DialogInterface;

public final class OneTimeDialogsDismissListener implements DialogInterface.OnDismissListener {
    public final int id;
    public final OneTimeDialogs dialogs;

    public OneTimeDialogsDismissListener(OneTimeDialogs dialogs, int i) {
        this.id = i;
        this.dialogs = dialogs;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.id == 0) {
            this.dialogs.onSignUpPromoDismissed(dialogInterface);
        } else if (this.id != 1) {
            this.dialogs.onOneTimePaymentDismissed(dialogInterface);
        } else {
            this.dialogs.onPersonalFormDismissed(dialogInterface);
        }
    }
}
