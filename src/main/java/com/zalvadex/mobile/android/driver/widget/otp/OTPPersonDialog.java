/*
 * Collects one-time user details (name, email, phone, terms consent, marketing consent, an
 * optional coupon and optional business details) in a full-screen alert dialog. The details are
 * checked on the server before they are handed to a callback. The constructor stores its flags and
 * calls init, which binds the layout and registers rules on one shared Validator. The positive
 * button and the keyboard action on the last input both run that validator. On success onSave
 * builds a Person and sends it for server validation, and only a successful reply dismisses the
 * dialog and calls the callback. In the business section, changing the country spinner adds or
 * removes field rules on the same validator, so withCallback must be called before a save can
 * succeed.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CustomLabelUtil;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.FocusUtil;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditTextKt;
import com.zalvadex.mobile.android.driver.view.TooltipView;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.factory.GDPRFactory;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StringUtil;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.rey.material.widget.CheckBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OTPPersonDialog extends AlertDialog {

    /**
     * Both locators are filled by component injection at the start of init, and every
     * configuration lookup below goes through them.
     */
    @Inject AndroidSystemServiceLocator           systemServiceLocator;
    @Inject AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Handed to the coupon checkbox so it can start activities; their results come back through
     * onActivityResult.
     */
    private AppCompatActivity               activity;
    private Callback                             callback;
    /**
     * The three show flags decide both which inputs are visible and which values onSave copies
     * into the Person; values of hidden inputs stay null.
     */
    private boolean                              showName;
    private boolean                              showEmail;
    private boolean                              showMobile;
    /**
     * Two-letter station country code used to pick the matching entry out of the configured GDPR
     * notice.
     */
    private String                               stationIso2;
    private BillingPlanDto billingPlanDto;
    /**
     * Read from configuration in initCouponField; onSave reads the coupon whenever this is true,
     * even if the checkbox is hidden for a free session.
     */
    private boolean                              isOfferCouponToDrivers;
    private boolean                              sendNotificationAfterOTP;
    /**
     * Rebuilt each time tax office codes arrive; index 0 holds a null placeholder, so a mandatory
     * rule can tell that nothing has been picked yet.
     */
    private TextFormatSpinnerItemAdapter<Map.Entry<String, String>> b2bTaxOfficeAdapter;
    /**
     * Filled once in initB2bCountrySelector; it starts with a null placeholder only when there is
     * more than one tax country.
     */
    private TextFormatSpinnerItemAdapter<B2bTaxCountryDto>          b2bCountriesAdapter;

    @BindView(R.id.dialog_otp_title)            TextView                    title;
    @BindView(R.id.dialog_otp_description)      TextView                    description;
    @BindView(R.id.dialog_otp_gdpr_text)        TextView                    gdprText;
    @BindView(R.id.nameContainer)               ViewGroup                   nameContainer;
    @BindView(R.id.firstName)                   ZalvadexEditText              firstName;
    @BindView(R.id.lastName)                    ZalvadexEditText              lastName;
    @BindView(R.id.email)                       ZalvadexEditText              email;
    @BindView(R.id.phone)                       ZalvadexEditText              phone;
    @BindView(R.id.dialog_otp_tc_agree)         TextView                    tcAgreeText;
    @BindView(R.id.dialog_otp_marketing)        TextView                    marketingText;
    @BindView(R.id.dialog_otp_tc_agree_cb)      CheckBox                    tcAgree;
    @BindView(R.id.dialog_otp_marketing_cb)     CheckBox                    marketing;
    @BindView(R.id.dialog_otp_coupon_selector)  CouponCheckBox              offerCouponCheckBox;
    @BindView(R.id.dialog_otp_save)             CheckBox                    save;
    @BindView(R.id.dialog_otp_save_layout)      ViewGroup                   saveLayout;
    @BindView(R.id.b2b)                         CheckBox                    b2bCheckbox;
    @BindView(R.id.b2bCheckBoxContainer)        ViewGroup                   b2bCheckBoxContainer;
    @BindView(R.id.b2bContainer)                ViewGroup                   b2bContainer;
    @BindView(R.id.b2bCountrySelectionContainer) ViewGroup                  b2bCountrySelectionContainer;
    @BindView(R.id.b2bName)                     ZalvadexEditText              b2bName;
    @BindView(R.id.b2bTax)                      ZalvadexEditText              b2bTax;
    @BindView(R.id.b2bCustomerName)          @NotEmpty(messageResId = R.string.validation_business_customer_name)
    ZalvadexEditText b2bCustomerName;
    @BindView(R.id.b2bTaxIdNumber)              ZalvadexEditText              b2bTaxIdNumber;
    @BindView(R.id.b2bVatRegNo)                 ZalvadexEditText              b2bVatRegNo;
    @BindView(R.id.b2bRegistrationNo)                 ZalvadexEditText        b2bRegistrationNo;
    @BindView(R.id.b2bProfession)               ZalvadexEditText              b2bProfession;
    @BindView(R.id.b2bTaxOfficeSpinner)         ValidatedSpinner            b2bTaxOfficeSpinner;
    @BindView(R.id.dialog_otp_b2b_country_selector)ValidatedSpinner         b2bCountryTaxNoSpinner;
    /**
     * The single rule set used by every submit path; the business helpers add and remove rules on
     * it as fields appear and disappear.
     */
    private Validator                            validator;
    /**
     * Chooses the free or paid description text and hides the coupon checkbox when true.
     */
    private boolean                              isFree;
    /**
     * Passed to the coupon checkbox so coupons can be matched to the billing currency.
     */
    Long                                         currencyId;

    /**
     * Every flag and stationIso2 must be assigned before init is called, because init reads them
     * to build the layout; isFree is passed in and stored by init itself.
     */
    public OTPPersonDialog(AppCompatActivity activity, BillingPlanDto billingPlanDto, Long currencyId, boolean showName, boolean showEmail, boolean showMobile, boolean sendNotificationAfterOTP, boolean isFree, String stationIso2) {
        super(activity, R.style.OTPPersonDialog);
        // Makes the dialog window fill the screen in both directions instead of wrapping its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.currencyId = currencyId;
        this.billingPlanDto = billingPlanDto;
        this.stationIso2 = stationIso2;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // With adjust-resize the window shrinks when the soft keyboard opens, so the lower fields
        // and buttons can still be scrolled to rather than covered.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        getWindow().setAttributes(layoutParams);
        this.showName = showName;
        this.showEmail = showEmail;
        this.showMobile = showMobile;
        this.sendNotificationAfterOTP = sendNotificationAfterOTP;

        // Called last because it reads the fields assigned above.
        init(isFree);
    }

    /**
     * Injection comes first, because the inflation, visibility setup and rule registration below
     * all read applicationServiceLocator and systemServiceLocator.
     */
    public void init(boolean isFree) {

        this.isFree = isFree;
        ZalvadexApplication.getComponent(getContext()).inject(this);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // No parent view is given because the AlertDialog supplies its own content frame through
        // setView.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_one_time_user_info, null, false);
        setView(v);
        // Binding has to follow setView and come before any use of the @BindView fields below.
        ButterKnife.bind(this, v);

        // Shows or hides the two tooltip buttons next to the tick boxes, depending on
        // configuration.
        TooltipView.setVisibilityToAll(applicationServiceLocator.getConfigurationManager().showInfoButtonsForTickBoxes(), v, R.id.dialog_otp_tc_agree_tooltip, R.id.dialog_otp_marketing_tooltip);

        // The customer name and tax country are always marked as required, whatever country is
        // chosen.
        ValidationPostfixUtil.setRequiredMarkers(true, b2bCustomerName, b2bCountryTaxNoSpinner);

        // Sets up focus handling for the dialog across the four text inputs and the terms
        // checkbox.
        FocusUtil.setupDialogFocusHandling(this, email, firstName, lastName, phone, tcAgree);

        email.addValidator(new RegexpValidator(getContext().getString(R.string.validation_email_invalid), "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"));

        nameContainer.setVisibility(showName ? View.VISIBLE : View.GONE);
        email.setVisibility(showEmail ? View.VISIBLE : View.GONE);
        phone.setVisibility(showMobile ? View.VISIBLE : View.GONE);

        String gdprHtml = applicationServiceLocator.getConfigurationManager().getOTPGDPRNoticeText();
        String gdprHtmlFormatted = applicationServiceLocator.getConfigurationManager().getOTPGDPRNoticeHtml();
        // The formatted HTML notice takes precedence over the plain one, and its entries are split
        // on a pipe, escaped as a regex split needs; the plain notice is split on a colon.
        String gdprSeparator = ObjUtil.isNotEmpty(gdprHtmlFormatted) ? "\\|" : ":";
        String gdprText = GDPRFactory.extractGdprValue(ObjUtil.isNotEmpty(gdprHtmlFormatted) ? gdprHtmlFormatted : gdprHtml, stationIso2, gdprSeparator);
        // If there is no notice for this station, the GDPR text is hidden completely.
        if (ObjUtil.isNotEmpty(gdprText)) {
            this.gdprText.setText(Html.fromHtml(gdprText));
            // LinkMovementMethod makes the links in the HTML notice tappable.
            this.gdprText.setMovementMethod(LinkMovementMethod.getInstance());
            this.gdprText.setVisibility(View.VISIBLE);
        } else {
            this.gdprText.setVisibility(View.GONE);
        }
        // When no personal field is shown, the dialog only asks for terms consent, so the title
        // and the save-details option are hidden.
        if (!showName && !showEmail && !showMobile) {
            title.setVisibility(View.GONE);
            saveLayout.setVisibility(View.GONE);
            description.setText(R.string.dialog_otp_terms_desc);
        } else {
            title.setVisibility(View.VISIBLE);
            if (isFree) {
                description.setText(R.string.dialog_otp_free_desc);
            } else {
                description.setText(R.string.dialog_otp_desc);
            }
            // The save checkbox appears only when configuration allows saving details; onSave
            // checks the same setting before reading it.
            saveLayout.setVisibility(applicationServiceLocator.getConfigurationManager().isAllowSaveOTPPersonalDetails() ? View.VISIBLE : View.GONE);
        }

        // The billing plan's own terms text wins when it has one, with its external terms and
        // service URLs turned into links; otherwise the default agreement text is used.
        if (this.billingPlanDto != null) {
            String termsAgreement = StringUtil.linkifyExternalTerms(billingPlanDto.getTermsAgreementText(), billingPlanDto.getExternalTermsAndConditionsURL(), billingPlanDto.getExternalTermsOfServiceURL());
            if (ObjUtil.isNotEmpty(termsAgreement)) {
                // Appends the required marker to the terms sentence, because the terms checkbox
                // has a mandatory rule below.
                String tcHtml = ValidationPostfixUtil.applyRequiredSuffix(termsAgreement, true);
                tcAgreeText.setText(Html.fromHtml(tcHtml));
                tcAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                updateAgreementText();
            }

            // The marketing label is replaced only when the plan supplies text; otherwise the
            // layout's own text stays.
            if (ObjUtil.isNotEmpty(billingPlanDto.getMarketingOptInText())) {
                marketingText.setText(billingPlanDto.getMarketingOptInText());
            }

        } else {
            updateAgreementText();
        }

        // Built over this dialog after binding, so the annotated fields are already views when the
        // validator reads them.
        validator = new Validator(this);

        // When email is not required it stays optional, but a non-empty value still has to pass
        // the pattern check in onSave.
        if (applicationServiceLocator.getConfigurationManager().isRequireEmailInOtp()) {
            ValidationPostfixUtil.setRequiredMarkers(true, email);
            validator.put(email, new EditTextNotEmptyRule(R.string.validation_email_required));
        }
        if (applicationServiceLocator.getConfigurationManager().isRequireNameInOtp()) {
            validator.put(firstName, new EditTextNotEmptyRule(R.string.validation_first_name_required));
            validator.put(lastName, new EditTextNotEmptyRule(R.string.validation_last_name_required));
            ValidationPostfixUtil.setRequiredMarkers(true, firstName, lastName);
        }
        // Phone rules and formatting are installed only when the phone field is visible.
        if (showMobile) {
            initMobilePhoneValidation();
        }

        // Mandatory consent rule: passes only while the terms box is checked. The message includes
        // the service provider's name.
        validator.put(tcAgree, new QuickRule<CheckBox>() {
            @Override public String getMessage(Context context) {
                return getContext().getString(R.string.validation_agree_required, systemServiceLocator.getServiceProviderManager().getServiceProvider().getName());
            }

            @Override public boolean isValid(CheckBox checkBox) {
                return checkBox.isChecked();
            }
        });

        // onSave is reached only through this success callback, so it always runs after every
        // registered rule has passed.
        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                ValidatorErrorUtil.showErrorsWithLocator(getContext(), systemServiceLocator, errors);
            }

            @Override
            public void onValidationSucceeded() {
                onSave();
            }
        });

        // Supplying the button text is what creates the positive button; its real click handler is
        // attached later in handleDialogShown.
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.common_continue), OTPPersonDialog::doNothingOnClick);

        // the positive button's click listener is set on show to prevent auto-dismissing the dialog on button click
        setOnShowListener(this::handleDialogShown);

        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.common_cancel), this::handleDismissClick);

        // The keyboard action submits from the last visible input: phone if shown, otherwise
        // email, otherwise last name. For example, with email shown and phone hidden, the email
        // field submits.
        if (showEmail) {
            if (showMobile) {
                phone.setOnEditorActionListener(this::onPhoneEditorAction);
            } else {
                email.setOnEditorActionListener(this::onEmailEditorAction);
            }
        } else if (showMobile) {
            phone.setOnEditorActionListener(this::onPhoneEditorAction);
        } else {
            lastName.setOnEditorActionListener(this::onLastNameEditorAction);
        }

        // A configuration switch can hide the description entirely, overriding whichever text was
        // chosen above.
        boolean showWarning = applicationServiceLocator.getConfigurationManager().showOTPDescriptionText();
        description.setVisibility(showWarning ? View.VISIBLE : View.GONE);
        initCouponField();

        // Business setup runs last because it registers rules on the validator created above.
        setupB2b();

    }

    /**
     * Passes every result to the coupon checkbox and always reports it as handled, whatever the
     * request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        offerCouponCheckBox.processActivityResult(requestCode, resultCode, data);
        return true;
    }

    /**
     * Hides all five fields that depend on the country and drops their rules and errors, so
     * nothing from an earlier country selection stays behind.
     */
    private void cleanB2bCountrySelectionFields() {
        hideB2bTaxIdNumberVisibility();
        hideB2bVatRegNo();
        hideB2bRegistrationNo();
        hideB2bProfessionVisibility();
        hideB2bTaxOfficeVisibility();
    }

    /**
     * Despite the name, this leaves visibility unchanged; it only removes the profession rule
     * through the edit-text helper and clears the field's error.
     */
    private void clearB2bProfessionVisibility() {
        ZalvadexEditTextKt.clearB2bValidator(b2bProfession, validator);
        b2bProfession.setError(null);
    }

    /**
     * Drops the tax office rule and required marker without hiding the spinner.
     */
    private void clearB2bTaxOfficeVisibility() {
        validator.removeRules(b2bTaxOfficeSpinner);
        ValidationPostfixUtil.setRequiredMarkers(false, b2bTaxOfficeSpinner);
    }

    /**
     * Clears the error, the rules and the required marker so the field can be set up again for
     * another country.
     */
    private void cleanB2bVatRegNo() {
        b2bVatRegNo.setError(null);
        validator.removeRules(b2bVatRegNo);
        ValidationPostfixUtil.setRequiredMarkers(false, b2bVatRegNo);
    }

    private void cleanB2bRegistrationNo() {
        b2bRegistrationNo.setError(null);
        validator.removeRules(b2bRegistrationNo);
        ValidationPostfixUtil.setRequiredMarkers(false, b2bRegistrationNo);
    }

    private void cleanB2bTaxIdNumberVisibility() {
        b2bTaxIdNumber.setError(null);
        validator.removeRules(b2bTaxIdNumber);
        ValidationPostfixUtil.setRequiredMarkers(false, b2bTaxIdNumber);
    }

    /**
     * Each hide helper both hides its field and clears its validation, so a hidden field can never
     * block submission through an old rule.
     */
    private void hideB2bProfessionVisibility() {
        b2bProfession.setVisibility(View.GONE);
        clearB2bProfessionVisibility();
    }

    private void hideB2bRegistrationNo() {
        cleanB2bRegistrationNo();
        b2bRegistrationNo.setVisibility(View.GONE);
    }

    private void hideB2bTaxIdNumberVisibility() {
        b2bTaxIdNumber.setVisibility(View.GONE);
        cleanB2bTaxIdNumberVisibility();

    }

    private void hideB2bTaxOfficeVisibility() {
        b2bTaxOfficeSpinner.setVisibility(View.GONE);
        clearB2bTaxOfficeVisibility();
    }

    private void hideB2bVatRegNo() {
        cleanB2bVatRegNo();
        b2bVatRegNo.setVisibility(View.GONE);
    }


    /**
     * The coupon box is visible only when coupons are offered and the session is not free; it is
     * always set up for charging coupons in the billing currency.
     */
    private void initCouponField() {
        isOfferCouponToDrivers = applicationServiceLocator.getConfigurationManager().isOfferCouponToDrivers();
        offerCouponCheckBox.setVisibility(isOfferCouponToDrivers && !isFree ? View.VISIBLE : View.GONE);
        offerCouponCheckBox.setActivity(activity);
        offerCouponCheckBox.setCouponType(CouponType.CHARGING);
        offerCouponCheckBox.setBillingSpCurrencyId(currencyId);
    }

    /**
     * Formats the number as it is typed and registers a phone rule on the shared validator through
     * the edit-text helper.
     */
    private void initMobilePhoneValidation() {
        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        ZalvadexEditTextKt.initNotRequiredMobilePhoneNumberValidator(phone, applicationServiceLocator.getConfigurationManager(), validator);
    }

    /**
     * With several countries a null placeholder goes first, and the rule forces a real choice.
     * With exactly one country the spinner is disabled and holds only that country. If the service
     * provider has no country list, no rule is added and the adapter stays empty.
     */
    @SuppressLint("StringFormatInvalid")
    private void initB2bCountrySelector() {
        b2bCountriesAdapter = new TextFormatSpinnerItemAdapter<B2bTaxCountryDto>(getContext()) {
            @Override
            public String getText(B2bTaxCountryDto b2bTaxCountryDto) {
                return b2bTaxCountryDto.getTaxCountryName();
            }
        };
        if (systemServiceLocator.getServiceProviderManager().getB2bTaxCountries() != null) {
            ArrayList<B2bTaxCountryDto> countries = new ArrayList<>(systemServiceLocator.getServiceProviderManager().getB2bTaxCountries());
            if (countries.size() == 1) {
                b2bCountryTaxNoSpinner.setEnabled(false);
            } else {
                // For example, three countries become four entries, with the null placeholder at
                // index 0.
                countries.add(0, null);
            }
            b2bCountriesAdapter.addAll(countries);
            // The error message uses the spinner's label with the required suffix stripped and
            // trimmed.
            String errorMessage = getContext().getString(R.string.validation_social_security_required,
                    ValidationPostfixUtil.applyRequiredSuffix(b2bCountryTaxNoSpinner.getLabel(), false).trim());
            validator.put(b2bCountryTaxNoSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(errorMessage));
        }
        b2bCountriesAdapter.setSpinner(b2bCountryTaxNoSpinner);
        // Each selection rebuilds the country-dependent fields for the chosen country.
        b2bCountryTaxNoSpinner.setOnItemSelectedListener(this::handleCountrySelected);
    }

    /**
     * Copies only the values of visible sections; the rest stay null. Nothing closes the dialog
     * here, because that happens only after the server accepts the details.
     */
    public void onSave() {
        String firstNameStr = null;
        String lastNameStr = null;

        if (showName) {
            firstNameStr = this.firstName.getText().toString();
            lastNameStr = this.lastName.getText().toString();
        }

        String emailStr = null;
        if (showEmail) {

            // An empty email skips the pattern check; a non-empty one that fails it ends the save
            // without calling the service.
            if (!email.getText().toString().isEmpty() && !email.validate()) {
                return;
            }

            emailStr = this.email.getText().toString();
        }

        String phoneStr = null;
        if (showMobile) {
            phoneStr = this.phone.getText().toString();
        }
        String couponCode = null;
        if (isOfferCouponToDrivers) {
            couponCode = offerCouponCheckBox.getCoupon();
        }
        // Business data is sent only when the business-input setting is on and the checkbox is
        // ticked.
        boolean isB2b = applicationServiceLocator.getConfigurationManager().showB2bInput() && b2bCheckbox.isChecked();

        Person person = new Person(emailStr, firstNameStr, lastNameStr, phoneStr, couponCode);

        // Without the save permission, Person.save keeps its default of false.
        if (applicationServiceLocator.getConfigurationManager().isAllowSaveOTPPersonalDetails()) {
            person.setSave(save.isChecked());
        }

        person.setAgreeMarketing(marketing.isChecked());

        if (isB2b) {
            person.isB2b(true);
            // In country mode the selected spinner item is cast to a country. The seven-argument
            // setB2b maps the tax id into b2bTax and the registration number into the
            // identification number.
            if (applicationServiceLocator.getConfigurationManager().showB2BTaxCountrySelection()){
                person.setB2b(b2bCustomerName.getText().toString(),
                        b2bTaxIdNumber.getText().toString(),
                        ((B2bTaxCountryDto) b2bCountryTaxNoSpinner.getSelectedItem()).getTaxCountryId(),
                        b2bVatRegNo.getText().toString(),
                        b2bRegistrationNo.getText().toString(),
                        b2bProfession.getText().toString(),
                        getB2bTaxOffice());
            } else {
                person.setB2b(b2bName.getText().toString(), b2bTax.getText().toString());
            }
        }

        // Validate personal details before continue.
        applicationServiceLocator.getCustomerDetailService().validateOtpPersonalDetails(person.toCustomerDetailDto(),
                new SimpleApiCallback<Object>(getContext())
                        .progress(R.string.common_loading)
                        .success(result -> handleSaveSucceeded(person, result)));
    }

    /**
     * Default agreement text. When a localized privacy link is configured, the text gets inline
     * terms and privacy links; otherwise the plain text opens the terms page when tapped. Both
     * variants get the required suffix.
     */
    private void updateAgreementText() {
        String defaultPrivacyPolicyMobileLink = MultiLangUtil.resolveLocalizedTextFromLocator(applicationServiceLocator.getConfigurationManager().getDefaultPrivacyPolicyMobileLink(), systemServiceLocator, applicationServiceLocator);
        String tcHtml = getContext().getString(R.string.fragment_reg_customer_agree_to_terms);
        if (ObjUtil.isNotEmpty(defaultPrivacyPolicyMobileLink)) {
            tcHtml = StringUtil.linkifyUnderlinedLinks(getContext().getString(R.string.dialog_otp_terms_of_service_and_privacy),
                    MultiLangUtil.resolveLocalizedTextFromLocator(applicationServiceLocator.getConfigurationManager().getDefaultTermsAndConditionsLink(), systemServiceLocator, applicationServiceLocator),
                    defaultPrivacyPolicyMobileLink);
            tcAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tcAgreeText.setOnClickListener(this::openTerms);
        }
        tcHtml = ValidationPostfixUtil.applyRequiredSuffix(tcHtml, true);
        tcAgreeText.setText(Html.fromHtml(tcHtml));
    }

    /**
     * Logs the analytics event for showing the user-info page after the dialog has been shown.
     */
    @Override
    public void show() {
        super.show();

        AnalyticsUtil.get().log(DrAnalyticEvent.otp_user_info_page_show);
    }

    /**
     * Fills all four inputs whatever their visibility and returns this, so calls can be chained.
     */
    public OTPPersonDialog withData(String firstName, String lastName, String email, String phone, boolean emailChallenge) {
        this.firstName.setText(firstName);
        this.lastName.setText(lastName);
        this.email.setText(email);
        this.phone.setText(phone);
        return this;
    }

    /**
     * Installs a dismiss listener, not a cancel listener; handleSaveSucceeded removes it, so it
     * fires only when the dialog closes without a successful save.
     */
    public OTPPersonDialog withOnCancelListener(OnDismissListener onDismissListener) {
        setOnDismissListener(onDismissListener);
        return this;
    }

    public OTPPersonDialog withCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback {
        void onPersonalInfoCollected(Person person);
    }

    /**
     * Plain holder built in onSave. Unset strings stay null, and the booleans default to false
     * until a setter is called.
     */
    public static class Person {
        String email;
        String firstName;
        String lastName;
        String phone;
        String couponCode;
        boolean isB2b = false;
        String b2bName;
        String b2bTax;
        boolean save = false;
        boolean agreeMarketing = false;
        Long b2bTaxCountryId;
        String b2bVatNumber;
        String b2bIdentificationNumber;
        String b2bProfession;
        String b2bTaxOffice;

        public Person(String email, String firstName, String lastName, String phone, String couponCode) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.phone = phone;
            this.couponCode = couponCode;
        }

        /**
         * Setter despite its name; it marks the person as a business account.
         */
        public void isB2b(boolean isB2b) {
            this.isB2b = isB2b;
        }

        public void setAgreeMarketing(boolean agreeMarketing) {
            this.agreeMarketing = agreeMarketing;
        }

        /**
         * Used by the simple business form, which leaves country, VAT, identification, profession
         * and tax office null.
         */
        public void setB2b(String b2bName, String b2bTax) {
            this.b2bName = b2bName;
            this.b2bTax = b2bTax;
        }

        public void setSave(boolean save) {
            this.save = save;
        }

        /**
         * Maps b2bName to customer name, b2bTax to tax number and phone to phone1. couponCode,
         * save and agreeMarketing are not copied into the DTO, so callers read them from the
         * Person itself.
         */
        public CustomerDetailDto toCustomerDetailDto() {
            CustomerDetailDto customerDetailDto = new CustomerDetailDto();
            customerDetailDto.setEmail(email);
            customerDetailDto.setB2bAccountType(isB2b);
            customerDetailDto.setFirstName(firstName);
            customerDetailDto.setLastName(lastName);
            customerDetailDto.setPhone1(phone);
            customerDetailDto.setCustomerName(b2bName);
            customerDetailDto.setTaxNumber(b2bTax);
            customerDetailDto.setTaxCountryId(b2bTaxCountryId);
            customerDetailDto.setVatNumber(b2bVatNumber);
            customerDetailDto.setIdentificationNumber(b2bIdentificationNumber);
            customerDetailDto.setProfession(b2bProfession);
            customerDetailDto.setTaxOffice(b2bTaxOffice);
            return customerDetailDto;
        }

        public void setB2b(String b2bName, String b2bTax, Long taxCountryId, String vatRegNo,
                    String identificationNo, String businessProfession, String taxOffice) {
            this.b2bName = b2bName;
            this.b2bTax = b2bTax;
            this.b2bTaxCountryId = taxCountryId;
            this.b2bVatNumber = vatRegNo;
            this.b2bIdentificationNumber = identificationNo;
            this.b2bProfession = businessProfession;
            this.b2bTaxOffice = taxOffice;
        }
    }

    /**
     * Shows the business checkbox only if configuration allows it, then builds the country
     * selector and brings the containers in line with the checkbox's current state.
     */
    public void setupB2b() {
        b2bCheckBoxContainer.setVisibility(applicationServiceLocator.getConfigurationManager().showB2BInputInOTP() ? View.VISIBLE : View.GONE);
        b2bCheckbox.setOnCheckedChangeListener(this::onB2bCheckedChanged);
        initB2bCountrySelector();
        showBusinessContainer();
    }

    /**
     * In country mode the country container follows the checkbox and its fields are rebuilt. In
     * simple mode the name and tax rules are added while the box is checked and removed when it is
     * unchecked, so they are required only in that case.
     */
    private void showBusinessContainer() {
        boolean showChild = b2bCheckbox.isChecked();
        if (applicationServiceLocator.getConfigurationManager().showB2BTaxCountrySelection()){
            b2bCountrySelectionContainer.setVisibility(showChild ? View.VISIBLE : View.GONE);
            b2bContainer.setVisibility(View.GONE);
            updateB2bCountrySelectionContainer();
        } else {
            if (showChild) {
                validator.put(b2bName, new EditTextNotEmptyRule(R.string.validation_business_name));
                validator.put(b2bTax, new EditTextNotEmptyRule(R.string.validation_business_tax));
                ValidationPostfixUtil.setRequiredMarkers(true, b2bName, b2bTax);
            } else {
                validator.removeRules(b2bName);
                validator.removeRules(b2bTax);
                ValidationPostfixUtil.setRequiredMarkers(false, b2bName, b2bTax);
            }
            b2bCountrySelectionContainer.setVisibility(View.GONE);
            b2bContainer.setVisibility(showChild ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears everything first, then shows the fields the selected country enables. It stops early
     * when the adapter is empty or the null placeholder is selected, which leaves every country
     * field hidden.
     */
    private void updateB2bCountrySelectionContainer() {
        cleanB2bCountrySelectionFields();
        B2bTaxCountryDto b2bTaxCountryDto = null;
        if (b2bCountryTaxNoSpinner.getAdapter().getCount() > 0) {
            b2bTaxCountryDto = (B2bTaxCountryDto) b2bCountryTaxNoSpinner.getSelectedItem();
        }
        if (b2bTaxCountryDto == null) {
            return;
        }
        // Labels must be set before the show helpers run, because they build their error messages
        // from these hints and labels.
        updateB2bLabels(b2bTaxCountryDto);
        showB2bTaxIdNumberVisibility(b2bTaxCountryDto);
        showB2bVatRegNo(b2bTaxCountryDto);
        showB2bRegistrationNo(b2bTaxCountryDto);
        showB2bProfessionVisibility(b2bTaxCountryDto);
        showB2bTaxOfficeVisibility(b2bTaxCountryDto);
        // Tax office codes for the country's three-letter code are loaded asynchronously, and the
        // spinner is filled when the reply arrives.
        if (ObjUtil.isTrue(b2bTaxCountryDto.getTaxOfficeShow())) {
            applicationServiceLocator.getCustomerDetailService().findTaxOfficeCodes(b2bTaxCountryDto.getTaxCountryIso3Code(),
                    new SimpleApiCallback<Map<String, String>>(getContext()).progress(R.string.common_loading)
                            .success(this::applyTaxOfficeOptions));
        }
    }

    /**
     * Puts a null placeholder before the tax offices sorted by display name. For example,
     * {"01":"North","02":"East"} becomes [null, East, North]. A null or empty reply leaves only
     * the placeholder, so a mandatory tax office rule cannot pass.
     */
    private void applyTaxOfficeOptions(Map<String, String> taxOfficeOptions) {
        // Ends without change if the dialog has no context by the time the asynchronous reply
        // arrives.
        if (getContext() == null) {
            return;
        }
        if (taxOfficeOptions != null && !taxOfficeOptions.isEmpty()) {
            b2bTaxOfficeAdapter = new TextFormatSpinnerItemAdapter<Map.Entry<String, String>>(getContext()) {
                @Override
                public String getText(Map.Entry<String, String> codeNamePair) {
                    return codeNamePair.getValue();
                }
            };
            ArrayList<Map.Entry<String, String>> taxOfficesAsList =  new ArrayList<>(taxOfficeOptions.entrySet());
            Collections.sort(taxOfficesAsList, OTPPersonDialog::compareEntryValues);
            taxOfficesAsList.add(0, null);
            b2bTaxOfficeAdapter.addAll(taxOfficesAsList);
            b2bTaxOfficeAdapter.setSpinner(b2bTaxOfficeSpinner);
        } else {
            b2bTaxOfficeAdapter = new TextFormatSpinnerItemAdapter<Map.Entry<String, String>>(getContext()) {
                @Override
                public String getText(Map.Entry<String, String> codeNamePair) {
                    return codeNamePair.getValue();
                }
            };
            ArrayList<Map.Entry<String, String>> taxOfficesAsList =  new ArrayList<>();
            taxOfficesAsList.add(0, null);
            b2bTaxOfficeAdapter.addAll(taxOfficesAsList);
            b2bTaxOfficeAdapter.setSpinner(b2bTaxOfficeSpinner);
        }
    }

    /**
     * Orders the tax offices by display name using case-sensitive String order, so "Zeta" sorts
     * before "alpha".
     */
    private static int compareEntryValues(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
        return e1.getValue().compareTo(e2.getValue());
    }

    /**
     * If the country shows a tax id, the field is reset and made visible, and a required rule is
     * added only when the country makes it mandatory; its message uses the trimmed hint without
     * the suffix.
     */
    @SuppressLint("StringFormatInvalid")
    private void showB2bTaxIdNumberVisibility(B2bTaxCountryDto b2bTaxCountryDto) {
        if (ObjUtil.isTrue(b2bTaxCountryDto.getTaxNumberShow())) {
            cleanB2bTaxIdNumberVisibility();
            b2bTaxIdNumber.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(b2bTaxCountryDto.getTaxNumberMandatory())) {
                String errorMessage = getContext().getString(R.string.validation_social_security_required,
                        ValidationPostfixUtil.applyRequiredSuffix(b2bTaxIdNumber.getHint().toString(), false).trim());
                ZalvadexEditTextKt.addB2bValidator(b2bTaxIdNumber, validator, errorMessage);
            }
        }
    }

    /**
     * Same pattern for the VAT number, keyed on the country's VAT show and mandatory flags.
     */
    private void showB2bVatRegNo(B2bTaxCountryDto b2bTaxCountryDto) {
        if (ObjUtil.isTrue(b2bTaxCountryDto.getVatNumberShow())) {
            cleanB2bVatRegNo();
            b2bVatRegNo.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(b2bTaxCountryDto.getVatNumberMandatory())) {
                String errorMessage = getContext().getString(R.string.validation_social_security_required,
                        ValidationPostfixUtil.applyRequiredSuffix(b2bVatRegNo.getHint().toString(), false));
                ZalvadexEditTextKt.addB2bValidator(b2bVatRegNo, validator, errorMessage);
            }
        }
    }

    /**
     * Same pattern for the registration number, which maps to the identification number; the
     * message uses the hint as it is.
     */
    private void showB2bRegistrationNo(B2bTaxCountryDto b2bTaxCountryDto) {
        if (ObjUtil.isTrue(b2bTaxCountryDto.getIdentificationNumberShow())) {
            cleanB2bRegistrationNo();
            b2bRegistrationNo.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(b2bTaxCountryDto.getIdentificationNumberMandatory())) {
                String errorMessage = getContext().getString(R.string.validation_social_security_required,
                        b2bRegistrationNo.getHint().toString());
                ZalvadexEditTextKt.addB2bValidator(b2bRegistrationNo, validator, errorMessage);
            }
        }
    }

    /**
     * Same pattern for profession; the reset step first removes any rule a previous country had
     * added.
     */
    private void showB2bProfessionVisibility(B2bTaxCountryDto b2bTaxCountryDto) {
        if (ObjUtil.isTrue(b2bTaxCountryDto.getProfessionShow())) {
            clearB2bProfessionVisibility();
            b2bProfession.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(b2bTaxCountryDto.getProfessionMandatory())) {
                String errorMessage = getContext().getString(R.string.validation_social_security_required,
                        b2bProfession.getHint().toString());
                ZalvadexEditTextKt.addB2bValidator(b2bProfession, validator, errorMessage);
            }
        }
    }

    /**
     * For the tax office, the required marker and the placeholder-rejecting rule are added only
     * when the country makes it mandatory.
     */
    private void showB2bTaxOfficeVisibility(B2bTaxCountryDto b2bTaxCountryDto) {
        if (ObjUtil.isTrue(b2bTaxCountryDto.getTaxOfficeShow())) {
            clearB2bTaxOfficeVisibility();
            b2bTaxOfficeSpinner.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(b2bTaxCountryDto.getTaxOfficeMandatory())) {
                ValidationPostfixUtil.setRequiredMarkers(true, b2bTaxOfficeSpinner);
                String errorMessage = getContext().getString(R.string.validation_social_security_required,
                        ValidationPostfixUtil.applyRequiredSuffix(b2bTaxOfficeSpinner.getLabel(), false).trim());
                validator.put(b2bTaxOfficeSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(errorMessage));
            }
        }
    }

    /**
     * Each label comes from the country's property name, with the string resource as the base. The
     * context is held weakly only while resolving and is cleared at the end.
     */
    private void updateB2bLabels(B2bTaxCountryDto b2bTaxCountryDto) {
        WeakReference<Context> context = new WeakReference<>(getContext());
        CustomLabelUtil customLabelUtil = new CustomLabelUtil(context);
        b2bTaxIdNumber.setHint(customLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_tax_id_number, b2bTaxCountryDto.getTaxNumberPropertyName()));
        b2bVatRegNo.setHint(customLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_vat_reg_no, b2bTaxCountryDto.getVatNumberPropertyName()));
        b2bRegistrationNo.setHint(customLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_reg_no, b2bTaxCountryDto.getIdentificationNumberPropertyName()));
        b2bProfession.setHint(customLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_profession, b2bTaxCountryDto.getProfessionPropertyName()));
        b2bTaxOfficeSpinner.setLabel(customLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_tax_office, b2bTaxCountryDto.getTaxOfficePropertyName()));
        context.clear();
    }

    /**
     * Removes the dismiss listener before dismissing, so a successful save does not also trigger
     * the cancel handling, and then hands the person to the callback.
     */
    public void handleSaveSucceeded(Person person, Object ignored) {
        setOnDismissListener(null);
        dismiss();
        callback.onPersonalInfoCollected(person);
    }

    /**
     * Sends the selected office's code (the map key), or an empty string while the null
     * placeholder is selected.
     */
    private String getB2bTaxOffice() {
        return b2bTaxOfficeSpinner.getSelectedItem() != null? ((Map.Entry<String,String>)b2bTaxOfficeSpinner.getSelectedItem()).getKey() : "";
    }

    private static void doNothingOnClick(DialogInterface dialog, int which) {
    }

    void validateForm(View button) {
        validator.validate();
    }

    /**
     * A plain View click listener replaces the AlertDialog's default handling, so a failed
     * validation leaves the dialog open.
     */
    private void handleDialogShown(DialogInterface dialogInterface) {
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::validateForm);
    }

    private void handleDismissClick(DialogInterface dialog, int which) {
        dismiss();
    }

    /**
     * Runs validation for any keyboard action and returns true to consume the event.
     */
    boolean onPhoneEditorAction(TextView v, int actionId, KeyEvent event) {
        validator.validate();
        return true;
    }

    boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        validator.validate();
        return true;
    }

    boolean onLastNameEditorAction(TextView v, int actionId, KeyEvent event) {
        validator.validate();
        return true;
    }

    /**
     * Any change to the checkbox re-evaluates which business fields and rules apply.
     */
    public void onB2bCheckedChanged(CompoundButton button, boolean isChecked) {
        showBusinessContainer();
    }

    /**
     * Does nothing when no terms page intent can be built.
     */
    void openTerms(View view) {
        Intent termsIntent = WebInfoPageActivity.getTermsIntent(getContext(), systemServiceLocator, applicationServiceLocator);
        if (termsIntent != null) {
            getContext().startActivity(termsIntent);
        }
    }

    /**
     * Static bridge that forwards a spinner selection to the given dialog's handler.
     */
    public static void onCountrySelected(final OTPPersonDialog otpPersonDialog, final ValidatedSpinner spinner,
            final View view, final int position, final long id) {
        otpPersonDialog.handleCountrySelected(spinner, view, position, id);
    }

    /**
     * The position and id are ignored; the current selected item is read again from the spinner.
     */
    private void handleCountrySelected(ValidatedSpinner parent, View view, int pos, long id) {
        updateB2bCountrySelectionContainer();
    }

}
