/*
 * Abstract contract for a driver's payment methods: loading, listing and looking up billing cards,
 * choosing the default card, deleting and updating cards, and telling which payment gateway or
 * flow is in use. Its three collaborators arrive by field injection rather than through a
 * constructor, and it holds no logic of its own.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.service.AuthenticationService;

import java.util.List;

import javax.inject.Inject;

public abstract class PaymentMethodService {

    /**
     * Null until field injection assigns them, so they cannot be used from a constructor.
     */
    @Inject public AuthenticationService  authenticationService;
    @Inject public PaymentGatewayService paymentGatewayService;
    @Inject public ConfigurationManager configurationManager;

    public static final int REQUEST_BRAINTREE = 4387;

    public abstract void clear();

    public abstract void deleteBillingCard(Long id);

    public abstract void findBillingCards();

    public abstract BillingCardDto getBillingCardById(Long billingCardId);

    public abstract List<BillingCardDto> getBillingCards();

    /**
     * The boxed Boolean return type allows null, so a caller that unboxes the result must check
     * for null first; isExternalPayment is the same.
     */
    public abstract Boolean getHasValidPaymentMethod();

    public abstract Boolean isExternalPayment();

    public abstract boolean isAdyen();

    public abstract boolean isBrainTree();

    public abstract boolean isDropIn();

    public abstract boolean isMoneris();

    public abstract boolean isRequiredPaymentMethodOnLogin();

    public abstract boolean isStripe();

    public abstract BillingCardDto pollPendingBillingCard();

    public abstract void setBillingCardAsDefault(Long billingCardId);

    public abstract void setHasValidPaymentMethod(boolean hasValidPaymentMethod);

    /**
     * Takes a boxed Boolean, so null can be passed in, unlike setHasValidPaymentMethod, which
     * takes a primitive.
     */
    public abstract void setRequiredPaymentMethodOnLogin(Boolean paymentMethodRequired);

    public abstract boolean shouldRequestToken();

    /**
     * The two updateBillingCard overloads are chosen at compile time by argument type, so a null
     * literal argument is ambiguous without a cast.
     */
    public abstract void updateBillingCard(InternalBillingCardDto internalBillingCard);

    public abstract void updateBillingCard(BillingCardDto billingCard);
}
