/*
 * Adapter that lets one object serve as the card, error and cancel listener of
 * MonerisPaymentGatewayView. It relays each callback to a static method of
 * RegisterMonerisPaymentPageFragment, together with the fragment it was built for.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;

public final class RegisterMonerisPaymentCallbacks implements MonerisPaymentGatewayView.OnBillingCardReceivedCallback, MonerisPaymentGatewayView.OnErrorReceivedCallback, MonerisPaymentGatewayView.OnCancelCallback {
    public final RegisterMonerisPaymentPageFragment fragment;

    public RegisterMonerisPaymentCallbacks(RegisterMonerisPaymentPageFragment registerMonerisPaymentPageFragment) {
        this.fragment = registerMonerisPaymentPageFragment;
    }

    @Override
    public final void onCancel() {
        RegisterMonerisPaymentPageFragment.onPaymentCancelled(this.fragment);
    }

    @Override
    public final void onReceived(BillingCardDto billingCardDto) {
        RegisterMonerisPaymentPageFragment.submitBillingCard(this.fragment, billingCardDto);
    }

    /**
     * The String overload is the error callback, and only the parameter type tells the two
     * onReceived methods apart, so the message goes to showPaymentError rather than to card
     * submission.
     */
    @Override
    public final void onReceived(String str) {
        RegisterMonerisPaymentPageFragment.showPaymentError(this.fragment, str);
    }
}
