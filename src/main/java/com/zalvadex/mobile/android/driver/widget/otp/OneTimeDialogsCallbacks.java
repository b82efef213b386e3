/*
 * Adapts one OneTimeDialogs instance to six listener interfaces, so a single object can be handed
 * to dialogs, API calls and form steps. Each callback forwards its payload to the matching
 * OneTimeDialogs method. Only the button callback reads id; every other callback ignores it, so
 * any id serves them equally.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

public final class OneTimeDialogsCallbacks implements MaterialDialog.SingleButtonCallback, SimpleApiCallback.OnSuccess, OTPPersonDialog.Callback, OTPCardDialog.CardCallback, OtpAddressDialog.Callback, OtpAddressDialog.OnCancelCallback {
    /**
     * Selects the button handler: 0 means the confirm handler, and any other value means the
     * register handler.
     */
    public final int id;
    public final OneTimeDialogs dialogs;

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess
    public final void onSuccess(Object obj) {
        // The unchecked cast throws ClassCastException if the API result is not a BillingPlanDto.
        this.dialogs.onBillingPlanLoaded((BillingPlanDto) obj);
    }

    @Override
    public final void onCancel() {
        // A cancel reopens the personal form instead of ending the flow.
        this.dialogs.showPersonalForm();
    }

    @Override
    public final void onCardReady(BillingCardDto billingCardDto) {
        this.dialogs.onCardObtained(billingCardDto);
    }

    @Override
    public final void onPersonalInfoCollected(OTPPersonDialog.Person person) {
        this.dialogs.onPersonObtained(person);
    }

    @Override
    public final void onDataObtained(OtpAddressDialog.OtpAdress otpAdress) {
        this.dialogs.onAddressObtained(otpAdress);
    }

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        if (this.id == 0) {
            this.dialogs.onSignUpPromoConfirmed(materialDialog, dialogAction);
        } else {
            this.dialogs.onSignUpPromoRegister(materialDialog, dialogAction);
        }
    }

    public OneTimeDialogsCallbacks(OneTimeDialogs dialogs, int i) {
        this.id = i;
        this.dialogs = dialogs;
    }
}
