/*
 * Feeds Stripe card input events to PaymentMethodPageActivity. A ready payment method id updates
 * the billing card, and each validity change passes the valid flag and the set of invalid fields
 * to the activity.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady;
import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public final class PaymentMethodCardListener implements OnPaymentMethodReady, CardValidCallback {
    public final PaymentMethodPageActivity activity;

    public PaymentMethodCardListener(PaymentMethodPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPaymentMethodIdReceived(String paymentMethodId) {
        activity.updateBillingCard(paymentMethodId);
    }

    @Override
    public final void onInputChanged(boolean valid, Set invalidFields) {
        // The raw Set is passed on unchanged, and the activity decides how to read its elements.
        activity.applyInvalidFields(valid, invalidFields);
    }
}
