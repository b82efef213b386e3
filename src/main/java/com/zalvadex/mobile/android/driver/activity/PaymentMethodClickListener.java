/*
 * Opens a dialog for a payment method click: kind 0 asks to delete the method, and any other kind
 * asks to make it the default.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final PaymentMethodPageActivity activity;
    public final int kind;

    public PaymentMethodClickListener(PaymentMethodPageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.showDeletePaymentDialog(view);
                return;
            default:
                activity.showDefaultPaymentDialog(view);
        }
    }
}
