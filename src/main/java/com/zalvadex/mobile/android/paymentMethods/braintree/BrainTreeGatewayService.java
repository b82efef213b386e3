/*
 * Starts a Braintree Drop-in card entry flow and converts its result into the app's billing card
 * model. startPaymentFlow asks the backend through PaymentMethodsApi for a string, passes it to
 * DropInClient as the Drop-in authorization, and launches Drop-in with PayPal disabled. When the
 * configuration enables 3-D Secure, it also attaches a 3-D Secure request. That request is built
 * from the given PaymentInfo, or else from the logged-in customer, or else from the registration
 * form. toBillingCardDto is then applied to the Drop-in result to get a masked card record
 * carrying the nonce as its token. The injected fields are read inside the network callback, so
 * they must be set before the response arrives.
 */
package com.zalvadex.mobile.android.paymentMethods.braintree;

import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.ThreeDSecureAdditionalInformation;
import com.braintreepayments.api.ThreeDSecurePostalAddress;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import javax.inject.Inject;

import retrofit2.Response;

public class BrainTreeGatewayService {

    /**
     * Taken from ApiService once in the constructor; both the service call and its enqueueing in
     * startPaymentFlow go through it.
     */
    public final PaymentMethodsApi paymentMethodsApi;

    /**
     * Not set by the constructor; stays null until the members injector runs, and is read later
     * inside the success callback.
     */
    @Inject
    public ConfigurationManager configurationManager;
    @Inject
    public CustomerRegistrationService customerRegistrationService;
    @Inject
    public AuthenticationService authenticationService;


    /**
     * Only the API field is set here; the three public service fields must be filled separately,
     * for example by BrainTreeGatewayService_MembersInjector.
     */
    public BrainTreeGatewayService(ApiService apiService) {
        this.paymentMethodsApi = apiService.getPaymentMethodsApi();
    }

    /**
     * The cast to CardNonce throws ClassCastException if Drop-in returned a non-card nonce. The
     * result is always flagged as managed by an external gateway, because it keeps only a masked
     * number and the nonce, not the full card data.
     */
    public static InternalBillingCardDto toBillingCardDto(DropInResult dropInResult) {

        InternalBillingCardDto billingCardDto = new InternalBillingCardDto();
        billingCardDto.setManagedByExternalGateway(true);

        CardNonce cardNonce = (CardNonce) dropInResult.getPaymentMethodNonce();
        try {
            // The reported card type is upper-cased with spaces turned into underscores before the
            // enum lookup, so "Foo Bar" is looked up as FOO_BAR; a type with no matching constant
            // leaves the card type null instead of failing.
            billingCardDto.setCardType(BillingCardType.valueOf(cardNonce.getCardType().toUpperCase().replace(" ", "_")));
        } catch (IllegalArgumentException exception) {
            billingCardDto.setCardType(null);
        }

        // Only the last four digits are known, so a last four of "1234" is stored as "XXXX XXXX
        // XXXX 1234".
        billingCardDto.setCardNumber("XXXX XXXX XXXX " + cardNonce.getLastFour());
        billingCardDto.setNameOnCard(cardNonce.getCardholderName());
        // Integer.parseInt is not guarded, so a null or non-numeric expiry string throws
        // NumberFormatException out of this method.
        billingCardDto.setExpYear(Integer.parseInt(cardNonce.getExpirationYear()));
        billingCardDto.setExpMonth(Integer.parseInt(cardNonce.getExpirationMonth()));

        // The nonce string becomes the token the backend uses in place of card details.
        billingCardDto.setToken(dropInResult.getPaymentMethodNonce().getString());

        return billingCardDto;
    }

    /**
     * One postal address object is used twice, as the billing address and, through the additional
     * information, as the shipping address; null fields in PaymentInfo are passed through
     * unchanged.
     */
    public static ThreeDSecureRequest buildThreeDSecureRequest(PaymentInfo paymentInfo) {

        ThreeDSecurePostalAddress threeDSecurePostalAddress = new ThreeDSecurePostalAddress();
        threeDSecurePostalAddress.setGivenName(paymentInfo.firstName);
        threeDSecurePostalAddress.setSurname(paymentInfo.lastName);
        threeDSecurePostalAddress.setPhoneNumber(paymentInfo.mobilePhone);
        threeDSecurePostalAddress.setStreetAddress(paymentInfo.billingAddress1);
        threeDSecurePostalAddress.setExtendedAddress(paymentInfo.billingAddress2);
        threeDSecurePostalAddress.setLocality(paymentInfo.billingCity);
        threeDSecurePostalAddress.setRegion(paymentInfo.billingRegion);
        threeDSecurePostalAddress.setPostalCode(paymentInfo.billingZipCode);
        threeDSecurePostalAddress.setCountryCodeAlpha2(paymentInfo.billingCountryIso2Code);

        ThreeDSecureAdditionalInformation threeDSecureAdditionalInformation =
                new ThreeDSecureAdditionalInformation();
        threeDSecureAdditionalInformation.setShippingAddress(threeDSecurePostalAddress);

        ThreeDSecureRequest threeDSecureRequest = new ThreeDSecureRequest();
        // Fixed at "0.00" whatever amount was given to startPaymentFlow; that amount goes only to
        // the backend lookup.
        threeDSecureRequest.setAmount("0.00");
        threeDSecureRequest.setEmail(paymentInfo.email);
        threeDSecureRequest.setBillingAddress(threeDSecurePostalAddress);
        threeDSecureRequest.setVersionRequested("2");
        threeDSecureRequest.setAdditionalInformation(threeDSecureAdditionalInformation);
        return threeDSecureRequest;
    }

    /**
     * onStart fires before the request is queued, and each path of the callback ends in exactly
     * one onComplete, after onError on the failure paths.
     */
    public final void startPaymentFlow(FragmentActivity fragmentActivity, String customerId, Currency currency, String orderRef, PaymentInfo paymentInfo, Long amount, SimpleApiCallback<?> apiCallback) {

        apiCallback.onStart();
        ZalvadexCallback<String> paymentFlowCallback = new ZalvadexCallback<String>() {
            @Override
            public void success(String value, Response response) {

                // A null body counts as failure: onError gets UNEXPECTED_ERROR with an empty
                // message, and onComplete is chained on the object onError returns.
                if (value != null) {
                    DropInRequest dropInRequest = new DropInRequest();

                    dropInRequest.setPayPalDisabled(true);
                    dropInRequest.setCardholderNameStatus(2);

                    // With the flag off, no 3-D Secure request is set at all; with it on, a
                    // request is set even when it ends up null.
                    if (configurationManager.isClearingHouseEnable3ds()) {

                        ThreeDSecureRequest threeDSecureRequest;

                        // Data source priority: explicit PaymentInfo first, then the logged-in
                        // customer, then the in-progress registration form.
                        if (paymentInfo != null) {
                            threeDSecureRequest = buildThreeDSecureRequest(paymentInfo);
                        } else {

                            CustomerDetailDto customerDetailDto = null;
                            if (authenticationService.getLoggedInCustomer() != null) {
                                customerDetailDto = authenticationService.getLoggedInCustomer();
                            } else if (customerRegistrationService.getCustomerRegistrationFormDto() != null) {
                                customerDetailDto = customerRegistrationService.getCustomerRegistrationFormDto().getCustomerDetailDto();
                            }

                            // When neither a logged-in customer nor a registration form is
                            // available, null is passed to setThreeDSecureRequest below.
                            if (customerDetailDto == null) {
                                threeDSecureRequest = null;
                            } else {
                                PaymentInfo paymentInfoFromCustomer = new PaymentInfo();
                                paymentInfoFromCustomer.firstName = customerDetailDto.getFirstName();
                                paymentInfoFromCustomer.lastName = customerDetailDto.getLastName();
                                paymentInfoFromCustomer.mobilePhone = customerDetailDto.getMobilePhone();
                                paymentInfoFromCustomer.billingAddress1 = customerDetailDto.getBillingAddressAddress1();
                                paymentInfoFromCustomer.billingAddress2 = customerDetailDto.getBillingAddressAddress2();
                                paymentInfoFromCustomer.billingCity = customerDetailDto.getBillingAddressCity();
                                paymentInfoFromCustomer.billingRegion = customerDetailDto.getBillingAddressRegion();
                                paymentInfoFromCustomer.billingZipCode = customerDetailDto.getBillingAddressZipCode();
                                paymentInfoFromCustomer.billingCountryIso2Code = customerDetailDto.getBillingAddressCountryIso2Code();
                                paymentInfoFromCustomer.email = customerDetailDto.getEmail();

                                threeDSecureRequest = buildThreeDSecureRequest(paymentInfoFromCustomer);
                            }
                        }

                        dropInRequest.setThreeDSecureRequest(threeDSecureRequest);
                    }

                    // The backend's string is used as the Drop-in authorization.
                    DropInClient dropInClient = new DropInClient(fragmentActivity, value, dropInRequest);

                    // The Drop-in result comes back through the activity's result handling under
                    // request code 4387, so the code that reads it must match this number.
                    dropInClient.launchDropInForResult(fragmentActivity, 4387);

                    // onComplete here only marks that Drop-in was launched; the entered card
                    // arrives later as an activity result.
                    apiCallback.onComplete();
                } else {
                    apiCallback.onError(ErrorType.UNEXPECTED_ERROR, "").onComplete();
                }
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                // Transport failures are reported exactly like a null body: UNEXPECTED_ERROR with
                // an empty message.
                apiCallback.onError(ErrorType.UNEXPECTED_ERROR, "").onComplete();
            }
        };

        // The amount and order reference only go to this backend call; the 3-D Secure request
        // always uses a zero amount.
        paymentMethodsApi.enqueue(paymentMethodsApi.service.findBrainTreePaymentMethods(customerId, currency, orderRef, amount), paymentFlowCallback);
    }

    /**
     * Plain holder for the customer data copied into the 3-D Secure address; no field is checked,
     * and startPaymentFlow builds one from CustomerDetailDto when none is given.
     */
    public static class PaymentInfo {
        // Customers first name.
        public String firstName;
        // Customers last name.
        public String lastName;
        // Customers phone number.
        public String mobilePhone;
        // The customers billing address line 1.
        public String billingAddress1;
        // The customers billing address line 2.
        public String billingAddress2;
        // The customers billing address city.
        public String billingCity;
        // The customers billing address state.
        public String billingRegion;
        // The customers billing address postal code.
        public String billingZipCode;
        // The customers billing address country.
        public String billingCountryIso2Code;
        /**
         * Goes to the 3-D Secure request's email, not into the postal address.
         */
        public String email;
    }
}
