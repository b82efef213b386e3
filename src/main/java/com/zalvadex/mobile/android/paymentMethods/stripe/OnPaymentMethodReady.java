package com.zalvadex.mobile.android.paymentMethods.stripe;

/**
 * Told the id of a payment method that the card gateway has just set up.
 */
public interface OnPaymentMethodReady {
    void onPaymentMethodIdReceived(String paymentMethodId);
}
