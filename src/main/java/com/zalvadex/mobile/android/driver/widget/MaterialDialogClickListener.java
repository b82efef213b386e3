/*
 * Click listener that holds only a MaterialDialog and an id, and dispatches to one of two static
 * AutoChargeDialogs handlers.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class MaterialDialogClickListener
        implements View.OnClickListener {

    public final int $id;
    public final MaterialDialog arg$1;

    public MaterialDialogClickListener(MaterialDialog materialDialog, int n) {
        this.$id = n;
        this.arg$1 = materialDialog;
    }

    public final void onClick(View view) {
        // Id 0 calls dismissPromo; every other id calls dismissEnroll, and both receive the stored
        // dialog and the clicked view.
        switch (this.$id) {
            case 0: {
                AutoChargeDialogs.dismissPromo(this.arg$1, view);
                return;
            }
            default: {
                AutoChargeDialogs.dismissEnroll(this.arg$1, view);
                return;
            }
        }
    }
}
