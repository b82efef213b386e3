/*
 * Routes a payment gateway result string to the registration service, choosing the success or
 * error handler by the fixed kind.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;

public final class RegistrationGatewayCallback implements PaymentGatewayService.GatewayCallback {
    public final int kind;
    public final AndroidCustomerRegistrationService service;

    public RegistrationGatewayCallback(AndroidCustomerRegistrationService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void call(String str) {
        // Only kind 0 counts as success; any other value, such as 1 or -1, goes to
        // onPaymentGatewayError with the same string.
        switch (this.kind) {
            case 0:
                this.service.onPaymentGatewaySuccess(str);
                return;
            default:
                this.service.onPaymentGatewayError(str);
                return;
        }
    }
}
