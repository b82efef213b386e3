/*
 * Lets a target/payload pair answer both a gateway callback and a token listener by casting to the
 * concrete service and DTO each one needs. The pair must match the callback that fires, or the
 * casts throw ClassCastException.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.service.TokenService;

public final class PaymentCallbackAdapter implements TokenService.OnTokenReceivedListener, PaymentGatewayService.GatewayCallback {
    public final Object target;
    public final Object payload;

    public PaymentCallbackAdapter(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    /**
     * Gateway path: the target must be an AndroidPaymentMethodService and the payload an
     * InternalBillingCardDto; the received string is applied to that card.
     */
    @Override
    public final void call(String str) {
        ((AndroidPaymentMethodService) this.target).applyTokenToBillingCard((InternalBillingCardDto) this.payload, str);
    }

    /**
     * Token path: the received token completes registration of the stored form on an
     * AndroidCustomerRegistrationService target.
     */
    @Override
    public final void onReceived(String str) {
        ((AndroidCustomerRegistrationService) this.target).doCompleteRegistration((CustomerRegistrationFormDto) this.payload, str);
    }
}
