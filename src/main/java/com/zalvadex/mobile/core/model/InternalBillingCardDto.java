/*
 * Mutable copy of a billing card, filled from a BillingCardDto or through setters and turned back
 * into one for the Adyen redirect flow. Reading in copies id, holder, email, number, type, token,
 * browser info and expiry. Writing out masks the card number, adds payment method, gateway flag, a
 * package-based return URL and the Android device type, and never sets id, cvv or currency. A
 * round trip therefore does not reproduce the source card.
 */
package com.zalvadex.mobile.core.model;

import android.content.Context;

import com.adyen.checkout.redirect.RedirectComponent;
import com.adyen.checkout.redirect.RedirectComponentProvider;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.DeviceType;
import com.zalvadex.mobile.core.model.api.enums.PaymentMethodType;
import com.zalvadex.mobile.core.util.StringUtil;

public class InternalBillingCardDto {

    Long id;
    BillingCardType cardType;
    String nameOnCard;
    String customerEmail;
    String cardNumber;
    String token;
    String browserInfo;
    Integer expMonth;
    Integer expYear;
    /**
     * Held only here: neither the copy constructor nor toBillingCard touches cvv.
     */
    String cvv;
    PaymentMethodType paymentMethodType;
    /**
     * Defaults to false and the copy constructor does not read it, so only the setter changes it
     * before toBillingCard writes it out.
     */
    boolean isManagedByExternalGateway = false;
    /**
     * Like cvv, currency is set and read only through its accessors and is not written to the
     * outgoing card.
     */
    Currency currency;


    public InternalBillingCardDto(BillingCardDto billingCard) {
        // A null source leaves every field at its default, so the object matches one made by the
        // no-argument constructor.
        if(billingCard == null){
            return;
        }
        id = billingCard.getId();
        nameOnCard = billingCard.getNameOnCard();
        customerEmail = billingCard.getCustomerDetailEmail();
        cardNumber = billingCard.getCardNumber();
        cardType = billingCard.getCardType();
        token = billingCard.getToken();
        browserInfo = billingCard.getBrowserInfo();
        expMonth = billingCard.getExpiryMonth();
        expYear = billingCard.getExpiryYear();
    }

    public InternalBillingCardDto() {
    }

    /**
     * Always builds a fresh BillingCardDto.
     */
    public BillingCardDto toBillingCard(Context context){
        return toBillingCard(context, null);
    }

    /**
     * Writes into noIdCard when one is given, otherwise into a new BillingCardDto. Fields of
     * noIdCard not set below, such as its id, keep their values. context must be non-null because
     * its package name builds the return URL.
     */
    public BillingCardDto toBillingCard(Context context, BillingCardDto noIdCard) {
        BillingCardDto result = noIdCard;
        if(result == null){
            result = new BillingCardDto();
        }
        result.setNameOnCard(nameOnCard);
        result.setCustomerDetailEmail(customerEmail);
        // The stored number goes out through StringUtil.maskDigits, not as held in this object.
        result.setCardNumber(StringUtil.maskDigits(cardNumber));
        result.setCardType(cardType);
        result.setToken(token);
        result.setBrowserInfo(browserInfo);
        result.setExpiryMonth(expMonth);
        result.setExpiryYear(expYear);
        result.setManagedByExternalGateway(isManagedByExternalGateway);
        result.setPaymentMethodType(paymentMethodType);
        RedirectComponentProvider provider = (RedirectComponentProvider) RedirectComponent.PROVIDER;
        // Return URL for the Adyen redirect flow
        result.setReturnUrl("adyencheckout://" + context.getPackageName());
        result.setCustomerDetailUserDeviceType(DeviceType.ANDROID);
        return result;
    }

    public String getBrowserInfo() {
        return browserInfo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public BillingCardType getCardType() {
        return cardType;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCvv() {
        return cvv;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public Long getId() {
        return id;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getToken() {
        return token;
    }

    public boolean isManagedByExternalGateway() {
        return isManagedByExternalGateway;
    }

    public void setBrowserInfo(String browserInfo) {
        this.browserInfo = browserInfo;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(BillingCardType cardType) {
        this.cardType = cardType;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpMonth(Integer expMonth) {
        this.expMonth = expMonth;
    }

    public void setExpYear(Integer expYear) {
        this.expYear = expYear;
    }

    /**
     * toBillingCard never writes id, so this value affects only getId on this object.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setManagedByExternalGateway(boolean managedByExternalGateway) {
        isManagedByExternalGateway = managedByExternalGateway;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public void setPaymentMethodType(PaymentMethodType paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
