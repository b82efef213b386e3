/*
 * Bridges Stripe's card-input validity callback and the payment-method-ready callback to
 * RegisterPaymentPageFragment. Validity changes go to storeInvalidFields with the set of invalid
 * fields, and a received payment method id goes to addPaymentMethod.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.paymentMethods.stripe.OnPaymentMethodReady;
import com.stripe.android.view.CardValidCallback;

import java.util.Set;

public final class RegisterPaymentPageCallbacks implements CardValidCallback, OnPaymentMethodReady {
    public final RegisterPaymentPageFragment fragment;

    public RegisterPaymentPageCallbacks(RegisterPaymentPageFragment registerPaymentPageFragment) {
        this.fragment = registerPaymentPageFragment;
    }

    @Override
    public final void onInputChanged(boolean isValid, Set set) {
        RegisterPaymentPageFragment.storeInvalidFields(this.fragment, isValid, set);
    }

    @Override
    public final void onPaymentMethodIdReceived(String str) {
        this.fragment.addPaymentMethod(str);
    }
}
