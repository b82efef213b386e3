package com.zalvadex.mobile.android.paymentMethods.stripe;

import com.stripe.android.model.PaymentMethodCreateParams;

/**
 * Told the card the Stripe card widget of the one-time payment dialog collected.
 */
public interface OnOtpStripCardReadyListener {
    void onCardReady(PaymentMethodCreateParams.Card card);
}
