/*
 * Forwards a dialog button press to the plan subscription activity, picking the swap confirmation
 * handler for kind 0 and submitSwapPlan for any other kind.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class AvailableBillingPlanDialogListener implements MaterialDialog.SingleButtonCallback {
    public final AvailableBillingPlanSubscriptionActivity activity;
    public final int kind;

    public AvailableBillingPlanDialogListener(AvailableBillingPlanSubscriptionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        // The dialog and the pressed action are passed through unchanged, leaving the handler to
        // tell the buttons apart.
        switch (kind) {
            case 0:
                activity.onSwapPlanConfirmed(dialog, action);
                return;
            default:
                activity.submitSwapPlan(dialog, action);
        }
    }
}
