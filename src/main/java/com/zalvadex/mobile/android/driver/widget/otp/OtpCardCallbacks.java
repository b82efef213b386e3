/*
 * Adapts one OTPCardDialog to four callbacks from different sources: card input validation, the
 * payment gateway, Stripe payment method creation and a Google Play services task. A single object
 * can be registered with each source and forwards each result to the dialog. It keeps no state
 * beyond the dialog reference.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public final class OtpCardCallbacks implements CardValidCallback, PaymentGatewayService.GatewayCallback, OnPaymentMethodReady, OnCompleteListener {
    public final OTPCardDialog dialog;

    public OtpCardCallbacks(OTPCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    // com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService.GatewayCallback
    public final void call(String str) {
        // The gateway reports failure as a single string, passed through unchanged to the dialog's
        // internal error handler.
        this.dialog.onInternalPaymentError(str);
    }

    @Override // com.stripe.android.view.CardValidCallback
    public final void onInputChanged(boolean isValid, Set invalidFields) {
        // The raw-typed invalidFields set is kept unchanged; isValid is not used.
        this.dialog.setInvalidFields(invalidFields);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The raw Task is handed over as it is; this class does not inspect its outcome.
        this.dialog.onGooglePayAvailabilityChecked(task);
    }

    @Override // com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady
    public final void onPaymentMethodIdReceived(String str) {
        this.dialog.addPaymentMethod(str);
    }
}
