/*
 * Turns DialogInterface button clicks into instance calls on a ReservationTermsDialog, passing the
 * dialog and the button code through unchanged.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.DialogInterface;

public final class ReservationTermsClickListener
        implements DialogInterface.OnClickListener {
    public final int $id;
    public final ReservationTermsDialog arg$1;

    public ReservationTermsClickListener(ReservationTermsDialog reservationTermsDialog, int n) {
        this.$id = n;
        this.arg$1 = reservationTermsDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int n) {
        // The choice depends only on the id given at construction, not on the button code n: id 0
        // confirms and any other id cancels.
        switch (this.$id) {
            case 0: {
                this.arg$1.handleConfirm(dialogInterface, n);
                return;
            }
            default: {
                this.arg$1.handleCancel(dialogInterface, n);
                return;
            }
        }
    }
}
