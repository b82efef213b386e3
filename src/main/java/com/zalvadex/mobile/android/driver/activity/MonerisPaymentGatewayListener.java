/*
 * Adapts the three callbacks of the Moneris gateway view to MonerisPaymentMethodPageActivity. A
 * cancel closes the page, a received card is handed to the activity, and an error text is shown to
 * the user.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.driver.view.MonerisPaymentGatewayView;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;

public final class MonerisPaymentGatewayListener implements MonerisPaymentGatewayView.OnBillingCardReceivedCallback, MonerisPaymentGatewayView.OnErrorReceivedCallback, MonerisPaymentGatewayView.OnCancelCallback {
    public final MonerisPaymentMethodPageActivity activity;

    public MonerisPaymentGatewayListener(MonerisPaymentMethodPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.finish();
    }

    @Override
    public final void onReceived(BillingCardDto card) {
        activity.handleBillingCardReceived(card);
    }

    /**
     * This is the error callback's overload of onReceived; it differs from the card variant only
     * by its String parameter.
     */
    @Override
    public final void onReceived(String message) {
        activity.showErrorMessage(message);
    }
}
