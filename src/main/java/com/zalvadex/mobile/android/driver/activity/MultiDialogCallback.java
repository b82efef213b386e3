/*
 * Bundles a dialog button handler and an API success callback for several pages. Each branch casts
 * target to the activity it needs and argument to the extra value that call takes.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

import java.math.BigDecimal;

public final class MultiDialogCallback implements MaterialDialog.SingleButtonCallback, SimpleApiCallback.OnSuccess {
    public final Object target;
    public final Object argument;
    public final int kind;

    /**
     * Unlike the other dispatchers here, kind comes first in the constructor, followed by target
     * and argument.
     */
    public MultiDialogCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        // Kinds 0 and 1 act on the account page, with argument as the contract to end or the
        // top-up amount. Kind 2 submits a plan add, with argument as the API callback to use.
        switch (kind) {
            case 0:
                ((AccountPageActivity) target).confirmEtfRemoval((BillingCustomerContractDto) argument, dialog, action);
                return;
            case 1:
                ((AccountPageActivity) target).submitTopUp((BigDecimal) argument, dialog, action);
                return;
            case 2:
                ((AvailableBillingPlanSubscriptionActivity) target).submitAddPlan((SimpleApiCallback) argument, dialog, action);
                return;
            // Any other kind reserves a station socket right away using only the reservation terms
            // id from argument; the dialog and action are ignored.
            default:
                ((StationSocketPageActivity) target).getSocketChargingState().reserveSocketNow(((BillingReservationDataDto) argument).getBillingReservationTermsId());
        }
    }

    /**
     * Ignores kind: the target must be a CouponActivity and argument the coupon String, and only a
     * null result passes the Void cast.
     */
    @Override
    public final void onSuccess(Object result) {
        ((CouponActivity) target).finishWithCoupon((String) argument, (Void) result);
    }
}
