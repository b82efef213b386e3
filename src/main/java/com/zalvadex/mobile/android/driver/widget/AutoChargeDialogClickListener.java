/*
 * Routes a click to one of two static handlers on AutoChargeDialogs, chosen by the integer id
 * fixed at construction, and passes along the stored dialogs object, the MaterialDialog and the
 * clicked view.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class AutoChargeDialogClickListener
        implements View.OnClickListener {
    public final int $id;
    public final AutoChargeDialogs arg$1;
    public final MaterialDialog arg$2;

    public AutoChargeDialogClickListener(AutoChargeDialogs autoChargeDialogs, MaterialDialog materialDialog, int n) {
        this.$id = n;
        this.arg$1 = autoChargeDialogs;
        this.arg$2 = materialDialog;
    }

    public final void onClick(View view) {
        // Id 0 goes to enrollWithoutCar; any other value, not only 1, falls through to
        // confirmEnroll.
        switch (this.$id) {
            case 0: {
                AutoChargeDialogs.enrollWithoutCar(this.arg$1, this.arg$2, view);
                return;
            }
            default: {
                AutoChargeDialogs.confirmEnroll(this.arg$1, this.arg$2, view);
                return;
            }
        }
    }
}
