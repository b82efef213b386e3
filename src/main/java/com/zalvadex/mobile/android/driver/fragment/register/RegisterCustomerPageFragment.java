/*
 * Builds the customer-details step of registration. It shows or hides optional sections and adds
 * validation rules based on the ConfigurationManager, the registration service and the service
 * provider. When the inherited validator passes, onValidationSucceeded copies the inputs into the
 * shared CustomerRegistrationFormDto and starts a server pre-registration check. The outcome comes
 * back as a CustomerRegistrationServiceEvent on the event bus, and
 * onCustomerRegistrationServiceEvent then marks the step complete or incomplete. The static
 * methods take the fragment as a parameter and are called from this class's lambdas and from
 * RegisterCustomerPageRunnable. The registration service also stores the last tax country and tax
 * office position, so an office choice survives a reload of the same country.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;


import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.activity.WebInfoPageActivity;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditTextKt;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerSelectRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.model.api.enums.Gender;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Registration wizard step for the customer's own details: name, email, phone, password, and the
 * optional gender, language, external id, business (B2B) and coupon sections, plus the terms,
 * profiling and extra confirmation boxes. A valid form is written into the registration form and
 * checked by the server (pre-registration) before the step completes.
 */
public class RegisterCustomerPageFragment extends ValidationWizardStep {

    /**
     * Filled by the injection in onCreate. It supplies the configuration manager, the registration
     * service that owns the form, and the customer detail service used for tax offices.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * Filled in onCreate as well. It supplies the event bus, the display factory for progress and
     * errors, and the service provider data.
     */
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Used by scrollTo, and by the runnable posted after a failed validation to bring an unticked
     * box into view.
     */
    @BindView(R.id.root_scroll)
    public ScrollView scrollView;
    /**
     * Must be ticked: initAgreement adds a rule that fails while it is unticked. An unticked box
     * also takes scroll priority in onValidationFailed.
     */
    @BindView(R.id.fragment_register_customer_agreement)
    public CheckBox agreementCheckBox;
    @BindView(R.id.fragment_register_customer_agreement_text)
    public TextView agreementText;
    @BindView(R.id.fragment_register_customer_first_name_text)
    public ZalvadexEditText firstNameText;
    @BindView(R.id.fragment_register_customer_last_name_text)
    public ZalvadexEditText lastNameText;
    /**
     * Validated twice: this annotation checks the format, and onViewCreated adds a separate
     * not-empty rule.
     */
    @BindView(R.id.fragment_register_customer_email_text)
    @Email(messageResId = R.string.validation_email_invalid)
    public ZalvadexEditText emailText;
    /**
     * Its visibility decides whether the external id is copied into the customer on submit.
     */
    @BindView(R.id.fragment_register_customer_external_id_container)
    public LinearLayout externalIdContainer;
    @BindView(R.id.fragment_register_customer_external_id)
    public ZalvadexEditText externalIdText;
    @BindView(R.id.fragment_register_customer_mobile_phone_text)
    public ZalvadexEditText mobilePhoneText;
    /**
     * Its text is sent untrimmed, so leading and trailing spaces stay part of the password.
     */
    @BindView(R.id.fragment_register_customer_password_text)
    @Password(messageResId = R.string.validation_password_invalid_short)
    public ZalvadexEditText passwordText;
    @BindView(R.id.fragment_register_customer_retype_password_text)
    @ConfirmPassword(messageResId = R.string.validation_password_confirm_not_match)
    public ZalvadexEditText retypePasswordText;
    @BindView(R.id.fragment_reg_customer_subscribe_to_email_updates)
    public CheckBox subscribeToEmailUpdates;
    /**
     * Gender is written to the customer only while this container is visible.
     */
    @BindView(R.id.fragment_register_customer_gender_container)
    public LinearLayout genderContainer;
    @BindView(R.id.activity_profile_gender_spinner)
    public ValidatedSpinner genderSpinner;
    @BindView(R.id.fragment_register_customer_gender_icon)
    public ImageView genderIcon;
    @BindView(R.id.fragment_reg_customer_subscribe_to_email_updates_title)
    public TextView subribeToEmailTitle;
    @BindView(R.id.fragment_register_customer_agreement_button_explanation_container)
    public ViewGroup agreementExplanationContainer;
    @BindView(R.id.fragment_register_customer_agreement_button_explanation)
    public TextView agreementExplanation;
    @BindView(R.id.register_page_company_container)
    public ViewGroup companyContainer;
    @BindView(R.id.register_page_company_name)
    public TextView companyName;
    /**
     * Business mode applies only while this box is both visible and ticked. Toggling it rebuilds
     * the business rules.
     */
    @BindView(R.id.fragment_register_customer_business)
    public CheckBox isBusiness;
    @BindView(R.id.fragment_register_customer_business_container)
    public ViewGroup businessContainer;
    @BindView(R.id.fragment_register_customer_business_company_name)
    public ZalvadexEditText businessName;
    @BindView(R.id.fragment_register_customer_business_tax)
    public ZalvadexEditText businessTaxNumber;
    /**
     * Its visibility decides whether the profiling answer is sent, and whether an unticked
     * profiling box triggers a scroll.
     */
    @BindView(R.id.fragment_reg_customer_profiling_container)
    public ViewGroup profilingContainer;
    @BindView(R.id.fragment_reg_customer_profiling)
    public CheckBox profiling;
    @BindView(R.id.fragment_reg_customer_profiling_text)
    public TextView profilingText;
    /**
     * Hidden in onViewCreated. Only scrollToExtraConfirm refers to it.
     */
    @BindView(R.id.fragment_register_customer_extra_confirmation_container)
    public ViewGroup extraConfirmContainer;
    @BindView(R.id.fragment_register_customer_extra_confirmation)
    public CheckBox extraConfirm;
    @BindView(R.id.fragment_register_customer_extra_confirmation_text)
    public TextView extraConfirmText;
    /**
     * Its current code is written into the form on submit. Changes are also pushed to the form
     * right away through onCouponCodeChanged.
     */
    @BindView(R.id.fragment_reg_customer_coupon)
    public CouponCheckBox coupon;
    /**
     * Shown only while the business box is ticked. It holds the country-dependent tax fields.
     */
    @BindView(R.id.fragment_register_b2b_country_selection_container)
    public ViewGroup b2bCountrySelectionContainer;
    @BindView(R.id.b2b_country_selection_customer_name)
    public ZalvadexEditText b2bCustomerName;
    /**
     * Lists the provider's B2B tax countries. Each selection rebuilds which tax fields are shown
     * and required.
     */
    @BindView(R.id.b2b_country_selection_country_tax_no)
    public ValidatedSpinner b2bCountryTaxNoSpinner;
    /**
     * Filled asynchronously by populateTaxOffices. Position 0 is always a null placeholder, and
     * the other entries are code-to-name pairs.
     */
    @BindView(R.id.b2b_country_selection_tax_office)
    public ValidatedSpinner b2bTaxOfficeSpinner;
    @BindView(R.id.b2b_country_selection_profession)
    public ZalvadexEditText b2bProfession;
    @BindView(R.id.b2b_country_selection_tax_id_number)
    public ZalvadexEditText b2bTaxIdNumber;
    @BindView(R.id.b2b_country_selection_vat_reg_no)
    public ZalvadexEditText b2bVatRegNo;
    @BindView(R.id.b2b_country_selection_register_no)
    public ZalvadexEditText b2bRegistrationNo;
    /**
     * Language is written to the customer only while this container is visible and an item is
     * selected.
     */
    @BindView(R.id.fragment_register_customer_locale_container)
    public ViewGroup localeContainer;
    @BindView(R.id.fragment_register_customer_locale_spinner)
    public ValidatedSpinner localeSpinner;

    private TextFormatSpinnerItemAdapter<Gender> genderAdapter;
    private TextFormatSpinnerItemAdapter<String> localeAdapter;
    private TextFormatSpinnerItemAdapter<B2bTaxCountryDto> b2bCountriesAdapter;
    /**
     * Each entry shows its value as the spinner text. Its key is what is sent as the tax office. A
     * new adapter replaces this one every time offices are loaded.
     */
    private TextFormatSpinnerItemAdapter<Map.Entry<String, String>> b2bTaxOfficeAdapter;

    //region Static forms called by the shared listener and runnable classes
    public static void scrollToAgreement(RegisterCustomerPageFragment fragment) {
        // The static forms take the fragment explicitly, so outside callers can reach these
        // private members. scrollTo does nothing while views are unbound.
        fragment.scrollTo(fragment.agreementCheckBox);
    }

    public static void scrollToProfiling(RegisterCustomerPageFragment fragment) {
        fragment.scrollTo(fragment.profilingContainer);
    }

    public static void scrollToExtraConfirm(RegisterCustomerPageFragment fragment) {
        fragment.scrollTo(fragment.extraConfirmContainer);
    }

    public static void publishWizardBackward(RegisterCustomerPageFragment fragment) {
        // Asks the page hosting the wizard to move one step back.
        fragment.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_BACKWARD));
    }

    public static void openTermsPage(RegisterCustomerPageFragment fragment, View view) {
        // Returns null when no terms page is available. In that case the tap does nothing.
        Intent termsIntent = WebInfoPageActivity.getTermsIntent(fragment.getContext(), fragment.systemServiceLocator, fragment.applicationServiceLocator);
        if (termsIntent != null) {
            fragment.startActivity(termsIntent);
        }
    }

    public static void onCouponCodeChanged(RegisterCustomerPageFragment fragment, String couponCode) {
        // Stores the coupon code in the shared form as soon as it changes. onValidationSucceeded
        // later overwrites it with the box's current code.
        fragment.applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().setCouponCode(couponCode);
    }

    /**
     * The done, go or Enter key on the last password field moves the wizard forward.
     */
    public static boolean onRetypePasswordEditorAction(RegisterCustomerPageFragment fragment, TextView textView, int actionId, KeyEvent event) {
        // Accepts the custom sign-in action, GO, DONE and IME_NULL, the code a hardware Enter key
        // delivers. The keyboard is hidden before the forward event is published. Returning true
        // consumes the action, and any other action falls through to the default handling.
        if (actionId == R.id.ime_action_signin || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            KeyboardUtils.hideKeyboard(fragment.getActivity(), fragment.retypePasswordText);
            fragment.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
            return true;
        }
        return false;
    }

    public static void onB2bCountrySelected(RegisterCustomerPageFragment fragment, ValidatedSpinner spinner, View view, int position, long id) {
        // The spinner arguments are ignored. The fields are rebuilt from whatever country is
        // selected now.
        fragment.updateB2bCountrySelectionContainer();
    }

    /**
     * Fills the tax office spinner with the offices of the country they were asked for, sorted by
     * name after a blank first entry. The last chosen office is selected again when the country is
     * the same.
     */
    public static void populateTaxOffices(RegisterCustomerPageFragment fragment, B2bTaxCountryDto taxCountry, Map<String, String> taxOffices) {
        // The office list arrives from an asynchronous callback, so the fragment may already be
        // detached. Without a context no adapter can be built, and the stored country is left
        // unchanged.
        if (fragment.getContext() == null) {
            return;
        }
        // Each call builds a fresh adapter, so offices from an earlier country never mix with the
        // new ones.
        fragment.b2bTaxOfficeAdapter = new TextFormatSpinnerItemAdapter<Map.Entry<String, String>>(fragment.getContext()) {
            @Override
            public String getText(Map.Entry<String, String> codeNamePair) {
                return codeNamePair.getValue();
            }
        };
        List<Map.Entry<String, String>> entries = new ArrayList<>();
        if (taxOffices != null) {
            entries.addAll(taxOffices.entrySet());
            // Sorted by display name. For example, {"B"="Alpha", "A"="Zulu"} becomes [(B,Alpha),
            // (A,Zulu)]. A null map leaves only the placeholder.
            Collections.sort(entries, (e1, e2) -> e1.getValue().compareTo(e2.getValue()));
        }
        // The null placeholder at position 0 lets the spinner start with no office chosen.
        // ValidatedSpinnerWithPlaceholderSelectRule relies on it when the office is mandatory.
        entries.add(0, null);
        fragment.b2bTaxOfficeAdapter.addAll(entries);
        fragment.b2bTaxOfficeAdapter.setSpinner(fragment.b2bTaxOfficeSpinner);

        CustomerRegistrationService registrationService = fragment.applicationServiceLocator.getCustomerRegistrationService();
        // The saved position is restored only when the same country is reloaded. For example, with
        // a saved position of 3 and five entries, office 3 is selected again. If the list shrank
        // to three entries, the position is out of range and is skipped. Position 0 is never
        // restored because it is the placeholder.
        if (taxCountry.getTaxCountryIso3Code() != null && taxCountry.getTaxCountryIso3Code().equals(registrationService.getLastTaxCountryIso3Code())) {
            int position = registrationService.getLastSelectedPositionOfTaxOffice();
            if (position > 0 && position < entries.size()) {
                fragment.b2bTaxOfficeSpinner.setSelection(position);
            }
        }
        // Saved only after the comparison above, so the next load compares against this country.
        registrationService.setLastTaxCountryIso3Code(taxCountry.getTaxCountryIso3Code());
    }
    //endregion

    private void scrollTo(View target) {
        // Scrolls so that the target's top edge lines up with the top of the scroll view.
        if (scrollView != null && target != null) {
            scrollView.smoothScrollTo(0, target.getTop());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inherited setup must run before the dependencies are injected.
        super.onCreate(savedInstanceState);
        // Fills both locators. onAttach runs before onCreate in the fragment lifecycle, which is
        // why onAttach checks for null.
        ZalvadexApplication.getComponent(getContext()).inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach the locator is not injected yet, so this subscription is skipped.
        // onResume subscribes anyway.
        if (systemServiceLocator != null) {
            systemServiceLocator.getEventService().subscribe(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the bus from delivering events to this fragment once it is detached.
        if (systemServiceLocator != null) {
            systemServiceLocator.getEventService().unsubscribe(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_register_customer_page, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume, which also covers the attach where the locator was still
        // null.
        systemServiceLocator.getEventService().subscribe(this);
        // Logged each time the page becomes visible, not only on the first show.
        AnalyticsUtil.get().log(DrAnalyticEvent.signup_account_details_page_show);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each init step below reads its settings from this single configuration manager.
        ConfigurationManager configurationManager = applicationServiceLocator.getConfigurationManager();

        // Kotlin helpers install the name rules configured for the provider into the shared
        // validator.
        ZalvadexEditTextKt.initFirstNameValidator(firstNameText, configurationManager, validator);
        ZalvadexEditTextKt.initLastNameValidator(lastNameText, configurationManager, validator);
        // Added beside the @Email annotation, so an empty email fails with its own required
        // message.
        validator.put(emailText, new EditTextNotEmptyRule(R.string.validation_email_required));
        // The phone rules also come from the configuration.
        ZalvadexEditTextKt.initMobilePhoneNumberValidator(mobilePhoneText, configurationManager, validator);
        // These six fields always show the required marker. Optional fields get their markers
        // below only when a setting makes them required.
        ValidationPostfixUtil.setRequiredMarkers(true, firstNameText, lastNameText, emailText, mobilePhoneText, passwordText, retypePasswordText);
        // Routes the last password field's keyboard action through the static handler.
        retypePasswordText.setOnEditorActionListener((v, actionId, event) -> onRetypePasswordEditorAction(this, v, actionId, event));

        // External id
        boolean showExternalId = configurationManager.isShowExternalIdOnRegistration();
        // The external id is sent only while this container is visible.
        externalIdContainer.setVisibility(showExternalId ? View.VISIBLE : View.GONE);
        if (showExternalId) {
            String labelKey = configurationManager.getExternalIdRegLabelKey();
            int hint = R.string.fragment_reg_customer_external_id;
            // The label key picks the hint: "SSN" and "FC" have their own strings, and any other
            // key keeps the generic one.
            if ("SSN".equals(labelKey)) {
                hint = R.string.fragment_reg_customer_external_id_ssn;
            } else if ("FC".equals(labelKey)) {
                hint = R.string.fragment_reg_customer_business_external_id_fc;
            }
            externalIdText.setHint(getString(hint));
            if (configurationManager.isExternalIdMandatory()) {
                ValidationPostfixUtil.setRequiredMarkers(true, externalIdText);
                // The required message is formatted with the same hint text, so the error names
                // the field the way its label does.
                validator.put(externalIdText, new EditTextNotEmptyRule(getString(R.string.validation_social_security_required, getString(hint))));
            }
        }

        // Email updates
        subscribeToEmailUpdates.setChecked(configurationManager.isDefaultCheckSubscribeToEmail());

        // Each section configures its own visibility, adapters and rules.
        initGender(configurationManager);
        initLocale(configurationManager);
        initAgreement();
        initProfiling();
        initB2b(configurationManager);
        initCoupon(configurationManager);

        // Neither a company nor an extra confirmation is asked for in this flow.
        companyContainer.setVisibility(View.GONE);
        // The company section and the extra confirmation section are always hidden in this step.
        extraConfirmContainer.setVisibility(View.GONE);
    }

    private void initGender(ConfigurationManager configurationManager) {
        // Shows each gender under its localized enum name.
        genderAdapter = new TextFormatSpinnerItemAdapter<Gender>(getContext()) {
            @Override
            public String getText(Gender gender) {
                return EnumUtil.getLocalizedName(getContext(), gender);
            }
        };
        // EnumSet iterates in declaration order, so the spinner lists every Gender constant in
        // that order, with no placeholder.
        genderAdapter.addAll(new ArrayList<>(EnumSet.allOf(Gender.class)));
        genderAdapter.setSpinner(genderSpinner);
        // A single setting decides whether gender is asked for and, through this visibility,
        // whether it is sent.
        genderContainer.setVisibility(configurationManager.getShowDriverGender() ? View.VISIBLE : View.GONE);
    }

    /**
     * The language list is the provider's allowed languages; the device language is selected when
     * it is one of them.
     */
    private void initLocale(ConfigurationManager configurationManager) {
        boolean hideLanguage = configurationManager.isHideLangSelectorFromCustomer();
        // The selector may be hidden while its adapter is still filled and a language preselected.
        localeContainer.setVisibility(hideLanguage ? View.GONE : View.VISIBLE);
        List<String> languages = new ArrayList<>();
        // A null list gives an empty adapter, and no rule is added further down.
        String[] allowed = configurationManager.getSpAllowedLanguages();
        if (allowed != null) {
            languages.addAll(Arrays.asList(allowed));
        }
        localeAdapter = new TextFormatSpinnerItemAdapter<String>(getContext()) {
            @Override
            public String getText(String localeCode) {
                Resources resources = getResources();
                // Looks up a string named "language_" plus the trimmed code. For example, "de"
                // shows the string language_de when it exists. An identifier of 0 means no such
                // string, and the raw code is shown instead.
                int id = resources.getIdentifier("language_" + localeCode.trim(), "string", getContext().getPackageName());
                return id != 0 ? resources.getString(id) : localeCode;
            }
        };
        localeAdapter.addAll(languages);
        localeAdapter.setSpinner(localeSpinner);
        // Tries the full device language tag first, then the bare language. A result of -1 means
        // the language is not in the list, and the spinner's default selection stays.
        int preferred = localeAdapter.getPosition(LanguageUtil.getLanguageTag());
        if (preferred == -1) {
            preferred = localeAdapter.getPosition(LanguageUtil.getCurrentLanguage());
        }
        if (preferred != -1) {
            localeSpinner.setSelection(preferred);
        }
        // The selection is required only when the user can see the selector and it has something
        // to pick.
        if (!hideLanguage && !languages.isEmpty()) {
            validator.put(localeSpinner, new ValidatedSpinnerSelectRule(R.string.common_required));
        }
    }

    private void initAgreement() {
        // The terms text gets the required suffix and is rendered as HTML.
        agreementText.setText(Html.fromHtml(ValidationPostfixUtil.applyRequiredSuffix(getString(R.string.fragment_reg_customer_agree_to_terms), true)));
        // Tapping the text, rather than the box, opens the terms page.
        agreementText.setOnClickListener(v -> openTermsPage(this, v));
        agreementExplanationContainer.setVisibility(View.GONE);
        // The box must be ticked. The error message names the current service provider.
        validator.put(agreementCheckBox, new QuickRule<CheckBox>() {
            @Override
            public boolean isValid(CheckBox checkBox) {
                return checkBox.isChecked();
            }

            @Override
            public String getMessage(Context context) {
                return context.getString(R.string.validation_agree_required, systemServiceLocator.getServiceProviderManager().getServiceProvider().getName());
            }
        });
    }

    private void initProfiling() {
        // The registration service decides whether profiling is shown at all.
        boolean profilingEnabled = applicationServiceLocator.getCustomerRegistrationService().isProfilingEnabled();
        profilingContainer.setVisibility(profilingEnabled ? View.VISIBLE : View.GONE);
        // A visible but optional profiling box adds no rule, yet its state is still sent on
        // submit.
        if (profilingEnabled && applicationServiceLocator.getCustomerRegistrationService().isProfilingRequired()) {
            ValidationPostfixUtil.setRequiredMarkers(true, profilingText);
            validator.put(profiling, new QuickRule<CheckBox>() {
                @Override
                public boolean isValid(CheckBox checkBox) {
                    return checkBox.isChecked();
                }

                @Override
                public String getMessage(Context context) {
                    return context.getString(R.string.validation_profiling_required);
                }
            });
        }
    }

    private void initB2b(ConfigurationManager configurationManager) {
        // Only the business box depends on this setting. The sections it controls start hidden.
        boolean showB2b = configurationManager.showB2bInput();
        isBusiness.setVisibility(showB2b ? View.VISIBLE : View.GONE);
        // Nothing in this class makes this container visible again.
        businessContainer.setVisibility(View.GONE);
        b2bCountrySelectionContainer.setVisibility(View.GONE);

        b2bCountriesAdapter = new TextFormatSpinnerItemAdapter<B2bTaxCountryDto>(getContext()) {
            @Override
            public String getText(B2bTaxCountryDto item) {
                return item.getTaxCountryName();
            }
        };
        List<B2bTaxCountryDto> taxCountries = systemServiceLocator.getServiceProviderManager().getB2bTaxCountries();
        if (taxCountries != null) {
            b2bCountriesAdapter.addAll(taxCountries);
        }
        // Binding the adapter may fire a selection, which runs updateB2bCountrySelectionContainer.
        // That method returns early while the business box is unticked.
        b2bCountriesAdapter.setSpinner(b2bCountryTaxNoSpinner);
        b2bCountryTaxNoSpinner.setOnItemSelectedListener((spinner, view, position, id) -> onB2bCountrySelected(this, spinner, view, position, id));
        // Remembers the chosen office position so that populateTaxOffices can restore it after a
        // reload of the same country.
        b2bTaxOfficeSpinner.setOnItemSelectedListener((spinner, view, position, id) ->
                applicationServiceLocator.getCustomerRegistrationService().setLastSelectedPositionOfTaxOffice(position));

        // Any change to the box rebuilds or clears the business rules.
        isBusiness.setOnCheckedChangeListener((button, checked) -> updateBusinessContainer());
    }

    /**
     * A ticked business box shows the business name and the country-dependent tax fields, and
     * makes the business name required; unticked, every business rule is removed.
     */
    private void updateBusinessContainer() {
        boolean checked = isBusiness.isChecked();
        b2bCountrySelectionContainer.setVisibility(checked ? View.VISIBLE : View.GONE);
        // The old rule is removed first, so ticking the box repeatedly never stacks duplicate
        // rules.
        validator.removeRules(b2bCustomerName);
        ValidationPostfixUtil.setRequiredMarkers(checked, b2bCustomerName);
        if (checked) {
            validator.put(b2bCustomerName, new EditTextNotEmptyRule(R.string.validation_business_name));
            // The country-dependent fields are rebuilt only after the business name rule is in
            // place.
            updateB2bCountrySelectionContainer();
        } else {
            // Unticking removes every tax-field rule and marker, so hidden fields cannot fail
            // validation.
            clearB2bCountryFields();
        }
    }

    private void clearB2bCountryFields() {
        // Each country field is hidden, cleared of errors, stripped of its B2B rule and unmarked.
        // Their text is kept.
        for (ZalvadexEditText field : new ZalvadexEditText[]{b2bTaxIdNumber, b2bVatRegNo, b2bRegistrationNo, b2bProfession}) {
            field.setVisibility(View.GONE);
            field.setError(null);
            ZalvadexEditTextKt.clearB2bValidator(field, validator);
            ValidationPostfixUtil.setRequiredMarkers(false, field);
        }
        b2bTaxOfficeSpinner.setVisibility(View.GONE);
        // The office rule is removed here as well, so a country that does not require an office
        // leaves no stale requirement.
        validator.removeRules(b2bTaxOfficeSpinner);
        ValidationPostfixUtil.setRequiredMarkers(false, b2bTaxOfficeSpinner);
    }

    /**
     * Shows the tax fields the selected country asks for, required where it says so, and loads
     * its tax offices.
     */
    private void updateB2bCountrySelectionContainer() {
        // Clears first, so fields from a previously selected country never stay visible or
        // required.
        clearB2bCountryFields();
        // Nothing to show while the business box is unticked or no countries are loaded.
        if (!isBusiness.isChecked() || b2bCountryTaxNoSpinner.getAdapter() == null || b2bCountryTaxNoSpinner.getAdapter().getCount() == 0) {
            return;
        }
        B2bTaxCountryDto taxCountry = (B2bTaxCountryDto) b2bCountryTaxNoSpinner.getSelectedItem();
        if (taxCountry == null) {
            return;
        }
        // Each field appears only when its show flag is true. Its required flag is applied only to
        // a field that is shown.
        showB2bField(b2bTaxIdNumber, taxCountry.getTaxNumberShow(), taxCountry.getTaxNumberMandatory());
        showB2bField(b2bVatRegNo, taxCountry.getVatNumberShow(), taxCountry.getVatNumberMandatory());
        showB2bField(b2bRegistrationNo, taxCountry.getIdentificationNumberShow(), taxCountry.getIdentificationNumberMandatory());
        showB2bField(b2bProfession, taxCountry.getProfessionShow(), taxCountry.getProfessionMandatory());
        // The office spinner and its loading request are handled only when the country's flag is
        // true.
        if (ObjUtil.isTrue(taxCountry.getTaxOfficeShow())) {
            b2bTaxOfficeSpinner.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(taxCountry.getTaxOfficeMandatory())) {
                ValidationPostfixUtil.setRequiredMarkers(true, b2bTaxOfficeSpinner);
                validator.put(b2bTaxOfficeSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.common_required));
            }
            // Offices load asynchronously behind a progress indicator. The country captured here
            // is the one populateTaxOffices compares against the last stored country.
            applicationServiceLocator.getCustomerDetailService().findTaxOfficeCodes(taxCountry.getTaxCountryIso3Code(),
                    new SimpleApiCallback<Map<String, String>>(getContext()).progress(R.string.common_loading)
                            .success(offices -> populateTaxOffices(this, taxCountry, offices)));
        }
    }

    private void showB2bField(ZalvadexEditText field, Boolean show, Boolean mandatory) {
        // A field whose show flag is not true stays hidden, as clearB2bCountryFields left it.
        if (!ObjUtil.isTrue(show)) {
            return;
        }
        field.setVisibility(View.VISIBLE);
        if (ObjUtil.isTrue(mandatory)) {
            ValidationPostfixUtil.setRequiredMarkers(true, field);
            // The Kotlin helper attaches the not-empty B2B rule, which the clearing step can later
            // remove.
            ZalvadexEditTextKt.addB2bValidator(field, validator, getString(R.string.common_required));
        }
    }

    private void initCoupon(ConfigurationManager configurationManager) {
        // The box is hidden when coupons are not offered, but its code is still read on submit.
        coupon.setVisibility(configurationManager.isOfferCouponToDrivers() ? View.VISIBLE : View.GONE);
        coupon.setActivity(getActivity());
        coupon.setCouponType(CouponType.REGISTRATION);
        // The coupon is checked against the billing currency selected earlier in registration.
        coupon.setBillingSpCurrencyId(applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingSpCurrencyId());
        coupon.setOnCouponChangeListener(couponCode -> onCouponCodeChanged(this, couponCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the coupon box as well.
        coupon.processActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Marks the step incomplete before the errors are shown.
        notifyIncomplete();
        ValidatorErrorUtil.showErrorsWithLocator(getContext(), systemServiceLocator, errors);
        // Only one scroll is posted: an unticked agreement wins over an unticked visible profiling
        // box. Posting to the scroll view delays the scroll until after the pending layout and
        // error display.
        if (!agreementCheckBox.isChecked()) {
            scrollView.post(new RegisterCustomerPageRunnable(this, 0));
        } else if (profilingContainer.getVisibility() == View.VISIBLE && !profiling.isChecked()) {
            scrollView.post(new RegisterCustomerPageRunnable(this, 1));
        }
    }

    /**
     * Copies the form into the registration form's customer and asks the server to check it; the
     * step completes on PRE_REGISTRATION_VALIDATION_SUCCESS.
     */
    @Override
    public void onValidationSucceeded() {
        // The registration service owns this form, so values written here persist across the
        // wizard's steps.
        CustomerRegistrationFormDto form = applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto();
        CustomerDetailDto customer = form.getCustomerDetailDto();
        // Name, email and phone are trimmed before sending.
        customer.setFirstName(firstNameText.getText().toString().trim());
        customer.setLastName(lastNameText.getText().toString().trim());
        customer.setEmail(emailText.getText().toString().trim());
        customer.setMobilePhone(mobilePhoneText.getText().toString().trim());
        customer.setUserPassword(passwordText.getText().toString());
        customer.setSubscribeToEmailUpdates(subscribeToEmailUpdates.isChecked());
        // Hidden optional fields are not written, so whatever the form already held for them is
        // kept.
        if (genderContainer.getVisibility() == View.VISIBLE) {
            customer.setGender((Gender) genderSpinner.getSelectedItem());
        }
        if (localeContainer.getVisibility() == View.VISIBLE && localeSpinner.getSelectedItem() != null) {
            customer.setUserLocale((String) localeSpinner.getSelectedItem());
        }
        if (externalIdContainer.getVisibility() == View.VISIBLE) {
            // Business mode further down may overwrite this identification number with the
            // registration number.
            customer.setIdentificationNumber(externalIdText.getText().toString().trim());
        }
        if (profilingContainer.getVisibility() == View.VISIBLE) {
            customer.setUserAcceptedProfiling(profiling.isChecked());
        }
        // A ticked box that is hidden by configuration does not count as business.
        boolean business = isBusiness.getVisibility() == View.VISIBLE && isBusiness.isChecked();
        customer.setB2bAccountTypeInRegistration(business);
        if (business) {
            // Business values are sent untrimmed, and the tax, VAT and profession text is copied
            // even when those fields are hidden.
            customer.setCustomerName(b2bCustomerName.getText().toString());
            customer.setTaxNumber(b2bTaxIdNumber.getText().toString());
            customer.setVatNumber(b2bVatRegNo.getText().toString());
            customer.setProfession(b2bProfession.getText().toString());
            if (b2bRegistrationNo.getVisibility() == View.VISIBLE) {
                // Set after the external id, so for a business with this field visible the
                // registration number is the one sent.
                customer.setIdentificationNumber(b2bRegistrationNo.getText().toString());
            }
            B2bTaxCountryDto taxCountry = (B2bTaxCountryDto) b2bCountryTaxNoSpinner.getSelectedItem();
            // With no country selected, the tax country id is sent as null.
            customer.setTaxCountryId(taxCountry != null ? taxCountry.getTaxCountryId() : null);
            @SuppressWarnings("unchecked")
            Map.Entry<String, String> taxOffice = (Map.Entry<String, String>) b2bTaxOfficeSpinner.getSelectedItem();
            // The placeholder entry is null, so choosing no office sends a null tax office.
            customer.setTaxOffice(taxOffice != null ? taxOffice.getKey() : null);
        }
        form.setCouponCode(coupon.getCoupon());

        // The result arrives later as a CustomerRegistrationServiceEvent handled below, not as a
        // return value.
        applicationServiceLocator.getCustomerRegistrationService().preRegisterCustomerDetail();
    }

    /**
     * Events may be delivered off the UI thread, so each branch posts its UI work with
     * runOnUiThread.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {
        // Events that arrive after detaching are ignored.
        if (getActivity() == null) {
            return;
        }
        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();
        switch (event.type) {
            case PRE_REGISTRATION_VALIDATION_BEGIN:
                // BEGIN calls the display factory's openSettings with the activity, and END hides
                // the progress.
                getActivity().runOnUiThread(() -> displayFactory.openSettings(getActivity()));
                break;
            case PRE_REGISTRATION_VALIDATION_END:
                getActivity().runOnUiThread(displayFactory::hideProgress);
                break;
            case PRE_REGISTRATION_VALIDATION_SUCCESS:
                getActivity().runOnUiThread(() -> {
                    // Only here does the step report completion and run its valid callback, once.
                    notifyCompleted();
                    callIsValidCallbackOnce();
                    AnalyticsUtil.get().log(DrAnalyticEvent.signup_account_details_submitted);
                });
                break;
            case PRE_REGISTRATION_VALIDATION_ERROR:
                // The response is captured before posting, so the UI work reads the value that
                // came with the event.
                ControllerResponse response = event.response;
                getActivity().runOnUiThread(() -> {
                    notifyIncomplete();
                    // A missing response or error type falls back to a generic error text.
                    // Otherwise the localized error type is shown.
                    if (response == null || response.getErrorType() == null) {
                        displayFactory.showError(getString(R.string.fragment_register_customer_unknown_error));
                    } else {
                        displayFactory.showError(EnumUtil.getLocalizedName(getContext(), response.getErrorType()));
                    }
                });
                break;
            default:
                break;
        }
    }
}
