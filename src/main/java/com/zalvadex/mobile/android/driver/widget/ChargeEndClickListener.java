/*
 * Forwards a view click to one of three static handlers on ChargeEndDialog, chosen by the id set
 * at construction.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;

public final class ChargeEndClickListener
        implements View.OnClickListener {
    public final ChargeEndDialog arg$1;
    public final int $id;

    public ChargeEndClickListener(ChargeEndDialog chargeEndDialog, int n) {
        this.$id = n;
        this.arg$1 = chargeEndDialog;
    }

    public final void onClick(View view) {
        // Id 0 calls lambda$new$2 and id 1 calls lambda$new$1; any other id, negative ones
        // included, lands on lambda$new$0.
        switch (this.$id) {
            case 0: {
                ChargeEndDialog.lambda$new$2(this.arg$1, view);
                return;
            }
            case 1: {
                ChargeEndDialog.lambda$new$1(this.arg$1, view);
                return;
            }
            default: {
                ChargeEndDialog.lambda$new$0(this.arg$1, view);
                return;
            }
        }
    }
}
