/*
 * Runs a guest charging flow as a chain of dialogs and screens: an optional sign-up promo, a
 * personal data form, an optional billing address form, and then a payment step picked from the
 * configured payment method. Each step's callback opens the next one. Cancelling a payment or
 * address step goes back to an earlier step, while cancelling the promo or the personal form
 * reports through the CancelCallback. The person, B2B and address data is kept in package-private
 * fields shared across steps and is copied into a BillingCardDto, which goes to the success
 * callback with the coupon code. Payment screens that run as separate activities report back
 * through onActivityResult, which the host activity has to forward here.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braintreepayments.api.DropInResult;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity;
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.android.paymentMethods.stripe.OnOtpStripCardReadyListener;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.page.RegisterPageEvent;
import com.zalvadex.mobile.driver.core.model.ThreeDSData;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.google.gson.Gson;

import javax.inject.Inject;

public class OneTimeDialogs {

    CancelCallback cancelCallback;
    Callback flowSuccessCallback;
    Long socketId;
    Long stationOwnerId;
    /**
     * When true, fillPersonData stores the contact data for the next flow; when false, it wipes
     * both the stored copy and these fields.
     */
    boolean savePerson = false;
    boolean agreeOnMarketing = false;
    /**
     * Set from the personal form and passed to the success callback next to the card; savePerson
     * also stores it inside the JSON blob.
     */
    String couponCode;
    Currency currency;
    String email;
    String firstName;
    String lastName;
    String phone;
    boolean isB2b;
    String b2bName;
    String b2bTax;
    Long b2bTaxCountryId;
    String b2bTaxOffice;
    String b2bProfession;
    String b2bVatNumber;
    String b2bIdentificationNumber;

    boolean showNameInOTP;
    boolean showEmailInOTP;
    boolean showMobileInOtp;
    /**
     * Kept so that activity results the other branches do not handle can be forwarded to the
     * in-app card dialog.
     */
    private OTPCardDialog otpCardDialog;
    Long currencyId;
    /**
     * Filled when the station's billing plan arrives and passed to the personal form; it is null
     * until then.
     */
    BillingPlanDto billingPlanDto;
    /**
     * A free charge skips the promo and the payment step and completes with an empty card.
     */
    boolean isFree;
    StationDto stationDto;
    String stationIso2;
    OnOtpStripCardReadyListener otpStripCardReadyListener;
    /**
     * Stays null unless the address step has run, and fillAddress and the country lookups check
     * for that.
     */
    OtpAddressDialog.OtpAdress billingAddress;
    /**
     * Kept so that coupon activity results (CouponCheckBox.REQUEST_ID) can reach the open personal
     * form.
     */
    OTPPersonDialog personDialog;

    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    AndroidSystemServiceLocator systemServiceLocator;

    AppCompatActivity activity;

    public OneTimeDialogs(AppCompatActivity activity) {
        this.activity = activity;
        // Injection has to run before the configuration reads below, because both locators are
        // null until it fills them.
        ZalvadexApplication.getComponent(activity).inject(this);
        showNameInOTP = applicationServiceLocator.getConfigurationManager().isShowNameInOtp();
        showEmailInOTP = applicationServiceLocator.getConfigurationManager().isShowEmailInOtp();
        showMobileInOtp = applicationServiceLocator.getConfigurationManager().isShowMobileInOtp();
        sendNotificationAfterOTP = applicationServiceLocator.getConfigurationManager().isSendNotificationAfterOtp();
        // Fills the form defaults from stored preferences, so the first personal form opens with
        // the last saved contact data.
        loadPerson();
    }

    /**
     * Receives the card with the address, customer details and device token filled in, plus the
     * coupon code, which may be null if none was entered.
     */
    public interface Callback {
        void onDataCollected(BillingCardDto billingCardDto,
                             String couponCode);
    }

    public interface CancelCallback {
        void onCancel();
    }

    public void loadPerson() {
        DriverPreferencesService driverPreferencesService =
                applicationServiceLocator.getDriverPreferencesService();
        // A null result, for example when no JSON person has been saved, selects the fallback to
        // the separate name, surname, email and phone preferences.
        OTPPersonDialog.Person person =
                new Gson().fromJson(driverPreferencesService.getOtp(), OTPPersonDialog.Person.class);
        if (person != null) {
            firstName = person.firstName;
            lastName = person.lastName;
            email = person.email;
            phone = person.phone;
        } else {
            firstName = driverPreferencesService.getOTPName();
            lastName = driverPreferencesService.getOTPSurname();
            email = driverPreferencesService.getOTPEmail();
            phone = driverPreferencesService.getOTPPhone();
        }
    }

    /**
     * Saves only the contact data and the coupon code, as one JSON string that loadPerson reads
     * back. B2B, marketing and address data are not saved.
     */
    public void savePerson() {
        applicationServiceLocator.getDriverPreferencesService().saveOtp(new Gson().toJson(
                new OTPPersonDialog.Person(this.email,
                        this.firstName,
                        this.lastName,
                        this.phone,
                        this.couponCode)));
    }

    /**
     * Removes only the JSON entry. The separate OTP preferences used by loadPerson's fallback are
     * not touched by this method.
     */
    public void clearPerson() {
        applicationServiceLocator.getDriverPreferencesService().deleteOtp();
    }

    public void setFlowSuccessCallback(Callback flowSuccessCallback) {
        this.flowSuccessCallback = flowSuccessCallback;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setOtpStripCardReadyListener(OnOtpStripCardReadyListener otpStripCardReadyListener) {
        this.otpStripCardReadyListener = otpStripCardReadyListener;
    }

    /**
     * Entry point of the flow, which needs a non-null socket and station. The billing plan is
     * loaded asynchronously, and the flow only goes on in onBillingPlanLoaded through the success
     * handler of SimpleApiCallback.
     */
    public void startAnonymousCharge(StationDto stationDto, StationSocketDto socketDto) {
        this.stationDto = stationDto;
        this.socketId = socketDto.getId();
        this.stationOwnerId = socketDto.getStationOwnerId();
        this.stationIso2 = this.stationDto.getAddressCountryIso2Code();
        applicationServiceLocator.getStationService().findBillingPlanForOtpUser(this.stationDto.getId(),
                new SimpleApiCallback<BillingPlanDto>(activity).success(this::onBillingPlanLoaded));
    }

    void onBillingPlanLoaded(BillingPlanDto billingPlanDto) {
        // Without the injected system locator the flow stops here, and neither callback is called.
        if (systemServiceLocator == null) return;
        this.billingPlanDto = billingPlanDto;
        // The promo appears only when the configuration enables it and the charge is paid;
        // otherwise the flow goes straight to the personal form.
        if (applicationServiceLocator.getConfigurationManager()
                .showSignupPromoInOTP() && !isFree) {
            showSignUpPromo();
        } else {
            showPersonalForm();
        }
    }

    void onSignUpPromoDismissed(DialogInterface dialogInterface) {
        onCancel();
    }

    void onSignUpPromoConfirmed(MaterialDialog dialog, DialogAction which) {
        showPersonalForm();
    }

    private void onCancel() {
        if (this.cancelCallback != null) this.cancelCallback.onCancel();
    }

    public void showSignUpPromo() {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
        dialogBuilder.content(Html.fromHtml(applicationServiceLocator.getConfigurationManager()
                .getSignupPromoTextInOTP()));
        dialogBuilder.positiveText(R.string.common_ok);
        // The negative button leads to registration (onSignUpPromoRegister), and the positive one
        // goes on as a guest. Both use the same colour.
        dialogBuilder.negativeText(R.string.home_signup);
        dialogBuilder.positiveColorRes(R.color.dialog_positive);
        dialogBuilder.negativeColorRes(R.color.dialog_positive);
        dialogBuilder.onPositive(this::onSignUpPromoConfirmed);
        dialogBuilder.onNegative(this::onSignUpPromoRegister);
        dialogBuilder.dismissListener(this::onSignUpPromoDismissed);
        MaterialDialog dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Cancels the promo, ends the guest flow through the cancel callback, and then publishes a
     * RegisterPageEvent so the registration page opens.
     */
    void onSignUpPromoRegister(MaterialDialog dialog, DialogAction which) {
        dialog.cancel();
        onCancel();
        systemServiceLocator.getEventService().publish(new RegisterPageEvent());
    }

    /**
     * Read from the configuration in the constructor. It is passed to the personal form and is one
     * of the conditions stepBack uses to return to that form.
     */
    boolean sendNotificationAfterOTP;

    void showPersonalForm() {

        // A new dialog is built each time, prefilled from the current fields, so going back from a
        // later step shows what the user entered before. The reference is kept for forwarding
        // coupon results.
        personDialog = new OTPPersonDialog(activity, billingPlanDto, currencyId, showNameInOTP, showEmailInOTP, showMobileInOtp,
                sendNotificationAfterOTP, isFree, stationIso2)
                .withCallback(this::onPersonObtained)
                .withOnCancelListener(this::onPersonalFormDismissed)
                .withData(this.firstName,
                        this.lastName,
                        this.email,
                        this.phone,
                        this.agreeOnMarketing);
        // A dialog cannot be shown on a finishing or destroyed activity, so the flow stops quietly
        // here without calling the cancel callback.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            personDialog.show();
        }
    }

    void onPersonalFormDismissed(DialogInterface dialogInterface) {
        onCancel();
    }

    /**
     * Copies every value from the submitted form into the shared fields, which fillPersonData
     * later writes onto the card.
     */
    void onPersonObtained(OTPPersonDialog.Person person) {
        this.email = person.email;
        this.firstName = person.firstName;
        this.lastName = person.lastName;
        this.phone = person.phone;
        this.savePerson = person.save;
        this.couponCode = person.couponCode;
        this.agreeOnMarketing = person.agreeMarketing;
        this.b2bName = person.b2bName;
        this.b2bTax = person.b2bTax;
        this.b2bTaxOffice = person.b2bTaxOffice;
        this.b2bProfession = person.b2bProfession;
        this.b2bTaxCountryId = person.b2bTaxCountryId;
        this.b2bVatNumber = person.b2bVatNumber;
        this.isB2b = person.isB2b;
        this.b2bIdentificationNumber = person.b2bIdentificationNumber;
        // The address step runs only when the configuration enables it; otherwise billingAddress
        // keeps its earlier value, which is null in a fresh flow.
        if (applicationServiceLocator.getConfigurationManager().isShowAddressInOtp()) {
            showAddressForm();
        } else {
            proceedToPayment();
        }
    }

    /**
     * Needs stationDto from startAnonymousCharge, because the station's ISO3 country is passed to
     * the address dialog.
     */
    public void showAddressForm() {
        OtpAddressDialog addressDialog = new OtpAddressDialog();
        addressDialog.setStationAddressCountryIso3(stationDto.getAddressCountryIso3Code());
        addressDialog.setDataObtainedCallback(this::onAddressObtained);
        // Backing out of the address form reopens the personal form with the values already
        // entered.
        addressDialog.setCancelCallback(this::showPersonalForm);
        addressDialog.show(activity.getSupportFragmentManager(), OtpAddressDialog.class.getName());
    }

    void onAddressObtained(OtpAddressDialog.OtpAdress otpAdress) {
        this.billingAddress = otpAdress;
        proceedToPayment();
    }

    public void proceedToPayment() {
        if (isFree) {
            finishWithoutPayment();
        } else showPaymentForm();
    }

    /**
     * An empty card goes through the same completion path as a paid one, so it still gets the
     * address, customer details and device token.
     */
    public void finishWithoutPayment() {
        onCardObtained(new BillingCardDto());
    }


    /**
     * Logs the analytics event, then takes the first method the service reports, in this order:
     * drop-in, Moneris, external payment page, and finally the in-app card dialog.
     */
    private void showPaymentForm() {
        AnalyticsUtil.get().log(DrAnalyticEvent.otp_payment_page_show);
        PaymentMethodService paymentMethodService = applicationServiceLocator
                .getPaymentMethodService();
        if (paymentMethodService.isDropIn()) {
            showDropIn();
        } else if (paymentMethodService.isMoneris()) {
            showMoneris();
        } else if (paymentMethodService.isExternalPayment()) {
            showOneTimeIFrame();
        } else {
            showOneTimePaymentDialog();
        }
    }

    private void showDropIn() {
        // Country choice: the address country if it is non-empty, otherwise the station's country,
        // and if that is also empty, the service provider's country. For example, an empty address
        // country and a station in "DE" give "DE".
        String countryISO2 = billingAddress != null && ObjUtil.isNotEmpty(billingAddress.countryIso2Code) ? billingAddress.countryIso2Code : stationIso2;
        if (!ObjUtil.isNotEmpty(countryISO2))
            countryISO2 = systemServiceLocator.getServiceProviderManager().getServiceProvider().getCountryIso2Code();
        // Inside drop-in, the Adyen branch runs first. If the service reports neither Adyen nor
        // BrainTree, this method does nothing further.
        if (applicationServiceLocator.getPaymentMethodService().isAdyen()) {
            prepareAndShowAdyen();
        } else if (applicationServiceLocator.getPaymentMethodService().isBrainTree()) {
            // An empty address object stands in when the address step did not run, so the field
            // reads below do not hit null.
            OtpAddressDialog.OtpAdress adress = billingAddress == null ? new OtpAddressDialog.OtpAdress() : billingAddress;
            BrainTreeGatewayService.PaymentInfo paymentInfo = new BrainTreeGatewayService.PaymentInfo();
            paymentInfo.firstName = firstName;
            paymentInfo.lastName = lastName;
            paymentInfo.mobilePhone = phone;
            paymentInfo.billingAddress1 = adress.address1;
            paymentInfo.billingAddress2 = adress.address2;
            paymentInfo.billingCity = adress.city;
            paymentInfo.billingRegion = adress.region;
            paymentInfo.billingZipCode = adress.zipCode;
            paymentInfo.billingCountryIso2Code = adress.countryIso2Code;
            paymentInfo.email = email;
            applicationServiceLocator.getBrainTreeGatewayService().startPaymentFlow(
                    activity,
                    "OTP",
                    currency, countryISO2, paymentInfo, stationOwnerId, new SimpleApiCallback<>(activity));
        }
    }

    /**
     * Uses the same three-level country fallback as showDropIn. Request code 89 is handled
     * together with 99 in onActivityResult, which reads a serialized BillingCardDto from the
     * result.
     */
    private void showMoneris() {
        String countryISO2 = billingAddress != null && ObjUtil.isNotEmpty(billingAddress.countryIso2Code) ? billingAddress.countryIso2Code : stationIso2;
        if (!ObjUtil.isNotEmpty(countryISO2))
            countryISO2 = systemServiceLocator.getServiceProviderManager().getServiceProvider().getCountryIso2Code();
        Intent intent = MonerisPaymentMethodPageActivity.getIntent(activity,
                currency, countryISO2, stationOwnerId, "OTP", true, R.string.register_step_payment_method);
        activity.startActivityForResult(intent, 89);
    }

    /**
     * The bundle keys have to match what ExternalPaymentMethodPageActivity reads. The email is
     * added only when it is non-empty, and the billing address goes inside ThreeDSData. The result
     * comes back under request code 99.
     */
    private void showOneTimeIFrame() {
        Bundle args = new Bundle();
        if (ObjUtil.isNotEmpty(email))
            args.putString("com.zalvadex.mobile.android.driver.customerDetailEmail", email);
        args.putSerializable("com.zalvadex.mobile.android.driver.currency", currency);
        args.putInt("com.zalvadex.mobile.android.driver.headerid", R.string.activity_clearing_house_otp_loader_title);
        args.putBoolean("com.zalvadex.mobile.android.driver.isregister", true);
        args.putSerializable("com.zalvadex.mobile.android.driver.entitytype", "OTP");
        BillingCardDto billingCard = new BillingCardDto();
        fillAddress(billingCard);
        args.putParcelable("com.zalvadex.mobile.android.driver.threeds", new ThreeDSData(billingCard));
        Intent intent = new Intent(activity, ExternalPaymentMethodPageActivity.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, 99);
    }

    /**
     * Here the country falls back only to the station's country, without the service provider step
     * used by the drop-in and Moneris paths.
     */
    private void showOneTimePaymentDialog() {
        String countryISO2 = billingAddress != null && ObjUtil.isNotEmpty(billingAddress.countryIso2Code) ? billingAddress.countryIso2Code : stationIso2;
        otpCardDialog = new OTPCardDialog(activity, currency,
                countryISO2,
                stationOwnerId);
        otpCardDialog.withStripCardReadyListener(otpStripCardReadyListener)
                .withCallback(this::onCardObtained)
                .withOnCancelListener(this::onOneTimePaymentDismissed)
                .show();
    }

    /**
     * Closing the card dialog does not end the flow; it goes back to the previous form through
     * stepBack.
     */
    void onOneTimePaymentDismissed(DialogInterface dialogInterface) {
        stepBack();
    }

    /**
     * Goes back to the latest earlier step that is enabled: the address form if it is configured,
     * otherwise the personal form if the name or email is shown or notifications are sent after
     * OTP, and otherwise the whole flow is cancelled.
     */
    public void stepBack() {
        if (applicationServiceLocator.getConfigurationManager().isShowAddressInOtp()) {
            showAddressForm();
        } else if (showNameInOTP || showEmailInOTP || sendNotificationAfterOTP) {
            showPersonalForm();
        } else {
            onCancel();
        }
    }

    /**
     * The address is copied first. Completion then waits for the token service to supply the
     * device token, and goes on in onCardObtainedCallback.
     */
    public void onCardObtained(BillingCardDto billingCardDto) {
        fillAddress(billingCardDto);
        systemServiceLocator.getTokenService()
                .runWithToken(token -> this.onCardObtainedCallback(billingCardDto, token));
    }

    void onCardObtainedCallback(BillingCardDto billingCardDto, String deviceToken) {
        fillPersonData(billingCardDto, deviceToken);
        // flowSuccessCallback must have been set before a card is obtained, because it is called
        // here without a null check.
        this.flowSuccessCallback.onDataCollected(billingCardDto, this.couponCode);
    }

    /**
     * Besides filling the card, this decides whether the contact data is saved. The setters run
     * before the fields are cleared, so the card keeps the values even when the user chose not to
     * save them.
     */
    private void fillPersonData(BillingCardDto billingCardDto, String deviceToken) {
        billingCardDto.setCustomerDetailFirstName(this.firstName);
        billingCardDto.setCustomerDetailLastName(this.lastName);
        billingCardDto.setCustomerDetailEmail(this.email);
        billingCardDto.setCustomerDetailMobilePhone(this.phone);
        billingCardDto.setCustomerDetailUserDeviceToken(deviceToken);
        billingCardDto.setCustomerDetailSubscribeToEmailUpdates(this.agreeOnMarketing);
        billingCardDto.setB2B(isB2b);
        if (isB2b) {
            // With tax country selection enabled, the full set of tax fields is sent; otherwise
            // only the company name and tax number are sent.
            if (applicationServiceLocator.getConfigurationManager().showB2BTaxCountrySelection()) {
                billingCardDto.setCustomerName(this.b2bName);
                billingCardDto.setTaxNumber(this.b2bTax);
                billingCardDto.setTaxCountryId(this.b2bTaxCountryId);
                billingCardDto.setTaxOffice(this.b2bTaxOffice);
                billingCardDto.setProfession(this.b2bProfession);
                billingCardDto.setVatNumber(this.b2bVatNumber);
                billingCardDto.setIdentificationNumber(this.b2bIdentificationNumber);
            } else {
                billingCardDto.setCustomerName(this.b2bName);
                billingCardDto.setTaxNumber(this.b2bTax);
            }
        }
        // Clearing the fields as well as the stored copy means that a later showPersonalForm on
        // this instance opens with empty contact fields. The B2B fields are not cleared.
        if (savePerson) savePerson();
        else {
            phone = null;
            email = null;
            lastName = null;
            firstName = null;
            clearPerson();
        }
    }

    /**
     * Unlike the other payment methods, the card for this path is built before payment. The person
     * data, device token, socket and coupon have to be ready for AdyenOtpDropInService before the
     * payment page starts.
     */
    public void prepareAndShowAdyen() {
        BillingCardDto billingCardDto = new BillingCardDto();
        fillAddress(billingCardDto);
        systemServiceLocator.getTokenService()
                .runWithToken(token -> this.prepareAndShowAdyenCallback(billingCardDto, token));

    }

    /**
     * fillPersonData also saves or clears the stored person here, before the user has paid.
     */
    void prepareAndShowAdyenCallback(BillingCardDto billingCardDto, String deviceToken) {
        fillPersonData(billingCardDto, deviceToken);
        // This country choice uses only the address and the station, without the service provider
        // fallback.
        String countryISO2 = billingAddress != null && ObjUtil.isNotEmpty(billingAddress.countryIso2Code) ? billingAddress.countryIso2Code : stationIso2;

        // The values are published to the drop-in service below before the activity starts.
        stationDto.getId();

        // The drop-in service reads the OTP request data from these static fields
        AdyenOtpDropInService.billingCardDto = billingCardDto;
        AdyenOtpDropInService.socketId = this.socketId;
        AdyenOtpDropInService.couponCode = this.couponCode;
        AdyenPaymentPageActivity.startForResult(
                activity,
                AdyenGatewayService.Action.OTP,
                "OTP",
                currency,
                countryISO2,
                stationOwnerId);
    }

    /**
     * Does nothing when the address step did not run, so the card's billing address fields stay
     * unset.
     */
    public void fillAddress(BillingCardDto card) {
        if (billingAddress == null) return;
        card.setBillingAddressUsaStateId(billingAddress.getUsaStateId());
        card.setBillingAddressCountryId(billingAddress.getCountryId());
        card.setBillingAddressCity(billingAddress.getCity());
        card.setBillingAddressAddress1(billingAddress.getAddress1());
        card.setBillingAddressAddress2(billingAddress.getAddress2());
        card.setBillingAddressZipCode(billingAddress.getZipCode());
        card.setBillingAddressTimezoneId(billingAddress.getTimezoneId());
        card.setBillingAddressRegion(billingAddress.getRegion());
        card.setBillingAddressUsaStateCode(billingAddress.getUsaStateCode());
        card.setBillingAddressCountryIso2Code(billingAddress.getCountryIso2Code());
    }

    /**
     * Returns true when a payment result was handled here. Results with no matching branch are
     * forwarded to the in-app card dialog, if there is one, and false is returned.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment page returns its outcome as the adyen_result string. A missing result or any
        // non-OK code steps back instead of completing.
        if (requestCode == AdyenPaymentPageActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String result = data.getStringExtra("adyen_result");
                handleAdyenResponse(result);
            } else stepBack();
            return true;
        }
        // BrainTree drop-in result. OK converts the drop-in result into a card; cancel steps back;
        // any other code steps back first and then shows the error message if one was passed.
        if (requestCode == 4387) {
            if (resultCode == Activity.RESULT_OK) {
                DropInResult dropInResult = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                onCardObtained(BrainTreeGatewayService.toBillingCardDto(dropInResult).toBillingCard(activity));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                stepBack();
            } else {
                stepBack();
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                if (error != null)
                    systemServiceLocator.getApplicationDisplayFactory().showMessage(error.getLocalizedMessage());
            }

        }
        if (requestCode == 99 || requestCode == 89) {
            if (resultCode == Activity.RESULT_OK) {
                BillingCardDto result =
                        (BillingCardDto) data.getExtras().getSerializable("paymentmethod.result");
                // The card from the external or Moneris page is marked as not deleted before it
                // goes through the normal completion path.
                result.setDeleted(false);
                onCardObtained(result);
            } else {
                stepBack();
            }
            return true;
        }
        if (requestCode == CouponCheckBox.REQUEST_ID && personDialog != null) {
            personDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 2222) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The stored token combines the returned token extra and the Stripe gateway
                // service's savingIntent, joined by a bar; for example "abc" and "xyz" give
                // "abc|xyz".
                String token = data.getStringExtra("TOKEN_EXTRA") + "|"
                        + applicationServiceLocator.getStripeGatewayService().savingIntent;
                BillingCardDto card = new BillingCardDto();
                card.setToken(token);
                onCardObtained(card);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling this screen reopens the payment form instead of stepping back, and
                // result code 1111 shows an unexpected error message before reopening it.
                showPaymentForm();
            } else if (resultCode == 1111) {
                systemServiceLocator.getApplicationDisplayFactory()
                        .showMessageRes(R.string.error_type_UNEXPECTED_ERROR);
                showPaymentForm();
            }
            return true;
        } else {
            if (otpCardDialog != null) otpCardDialog.onActivityResult(requestCode, resultCode, data);
            return false;
        }
    }

    /**
     * Public, so that a result string obtained elsewhere can complete the flow in the same way as
     * the activity result branch.
     */
    public void handleAdyenResponse(String result) {
        onCardObtained(AdyenGatewayService.buildBillingCard(activity, result).toBillingCard(activity));
    }
}
