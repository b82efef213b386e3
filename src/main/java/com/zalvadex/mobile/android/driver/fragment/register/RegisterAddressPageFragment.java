/*
 * Collects the billing and shipping address for one step of the registration wizard and writes it
 * into the customer detail object held by the registration service. onCreate injects the service
 * locators and builds the country and US-state adapters. onViewCreated wires both address blocks,
 * their listeners and their validation rules, then preselects a billing country. From then on,
 * three things add, swap or drop entries in the inherited validator and show or hide the state and
 * region rows: country selection, the "shipping same as billing" switch and typing in shipping
 * fields. After the base validation passes, onValidationSucceeded runs extra region and
 * partial-shipping checks, copies the field values into the DTO and publishes the address-set
 * event.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.utils.ValidateOnFocusListener;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.view.ShippingAddressTextWatcher;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.FocusUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.testdata.DevTestDataFactory;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Select;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Wizard step whose inherited validator holds one rule set per view. Most rules here are removed
 * and re-put at runtime, so removeRules always comes before put to keep a view from carrying
 * stacked rules. The base class calls back into onValidationFailed or onValidationSucceeded.
 */
public class RegisterAddressPageFragment extends ValidationWizardStep {
    /**
     * Both locators are filled only by the inject call in onCreate and are null before it, which
     * is why setUserVisibleHint checks applicationServiceLocator for null.
     */
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Handed to the error display helper together with the validation errors in
     * onValidationFailed.
     */
    @BindView(R.id.root_scroll)
    public ScrollView scrollView;

    /**
     * Holds the whole shipping block; it is hidden while the "same as billing" switch is checked
     * or while same-as-billing is the configured default.
     */
    @BindView(R.id.fragment_register_shipping_address_container)
    public LinearLayout shippingAddressContainer;

    @BindView(R.id.fragment_register_shipping_address_country_layout)
    public ViewGroup shippingCountryLayout;

    /**
     * Also given a placeholder-select rule by updateShippingAddressValidationRules when shipping
     * is required; that method drops the rule again when shipping is optional.
     */
    @BindView(R.id.fragment_register_shipping_address_country)
    @Select(messageResId = R.string.validation_country_required)
    public ValidatedSpinner shippingCountrySpinner;

    @BindView(R.id.fragment_register_shipping_address_address_line_1)
    @NotEmpty(messageResId = R.string.validation_address_required)
    public ZalvadexEditText shippingAddressTextLine1;

    @BindView(R.id.fragment_register_shipping_address_address_line_2_field)
    public LinearLayout shippingAddressTextLine2Field;

    @BindView(R.id.fragment_register_shipping_address_address_line_2)
    public ZalvadexEditText shippingAddressTextLine2;

    @BindView(R.id.fragment_register_shipping_address_city)
    @NotEmpty(messageResId = R.string.validation_city_required)
    public ZalvadexEditText shippingCityText;

    /**
     * Shown only when the service provider's showMunicipalityInAddress flag is set; the same flag
     * decides whether municipality values are written to the DTO.
     */
    @BindView(R.id.fragment_register_shipping_address_municipality_container)
    public LinearLayout shippingMunicipalityContainer;
    @BindView(R.id.fragment_register_shipping_address_municipality)
    public ZalvadexEditText shippingMunicipalityText;

    @BindView(R.id.fragment_register_payment_country_layout)
    public ViewGroup billingCountryLayout;

    @BindView(R.id.fragment_register_payment_country)
    @Select(messageResId = R.string.validation_country_required)
    public ValidatedSpinner billingCountrySpinner;

    /**
     * Visible only while the billing country is CAN, IRL or ROU; onValidationSucceeded reads the
     * region spinner only while this container is visible.
     */
    @BindView(R.id.fragment_register_payment_region_container)
    public LinearLayout billingRegionSpinnerContainer;

    @BindView(R.id.fragment_register_payment_address)
    @NotEmpty(messageResId = R.string.validation_address_required)
    public ZalvadexEditText billingAddressText;

    @BindView(R.id.fragment_register_payment_address_line_2_field)
    public LinearLayout billingAddressLine2Field;

    @BindView(R.id.fragment_register_payment_address_line_2)
    public ZalvadexEditText billingAddressLine2Text;

    @BindView(R.id.fragment_register_payment_municipality_container)
    public LinearLayout billingMunicipalityContainer;
    @BindView(R.id.fragment_register_payment_municipality)
    public ZalvadexEditText billingMunicipalityText;


    @BindView(R.id.fragment_register_payment_city)
    @NotEmpty(messageResId = R.string.validation_city_required)
    public ZalvadexEditText billingCityText;

    /**
     * Its keyboard action is handled by onEditorAction, which can advance the wizard directly from
     * this last shipping field.
     */
    @BindView(R.id.fragment_register_shipping_address_zipcode)
    public ZalvadexEditText shippingZipCodeText;

    /**
     * Visible only while the shipping country is USA; validateRegionSpinners checks the state
     * selection only while this container is visible.
     */
    @BindView(R.id.fragment_register_shipping_address_usa_state_container)
    public LinearLayout shippingUsaStateSpinnerContainer;

    @BindView(R.id.fragment_register_shipping_address_usa_state)
    @Select(messageResId = R.string.validation_state_required)
    public ValidatedSpinner shippingUsaStateSpinner;

    @BindView(R.id.fragment_register_shipping_address_region)
    public ValidatedSpinner shippingRegionSpinner;
    @BindView(R.id.fragment_register_shipping_address_region_container)
    public LinearLayout shippingRegionSpinnerContainer;
    @BindView(R.id.fragment_register_payment_zipcode)
    public ZalvadexEditText billingZipCodeText;

    /**
     * Shown only when the service provider allows shipping to be the same as billing.
     */
    @BindView(R.id.fragment_register_payment_shipping_address_same_container)
    public LinearLayout shippingAddressSameContainer;

    /**
     * Checked state decides whether shipping values are copied from billing or read from the
     * shipping fields, and whether shipping rules apply.
     */
    @BindView(R.id.fragment_register_payment_shipping_address_same)
    public Switch shippingAddressSame;

    @BindView(R.id.fragment_register_payment_usa_state_container)
    public LinearLayout billingUsaStateSpinnerContainer;

    @BindView(R.id.fragment_register_payment_usa_state)
    public ValidatedSpinner billingUsaStateSpinner;

    @BindView(R.id.fragment_register_payment_region)
    public ValidatedSpinner billingRegionSpinner;

    /**
     * One adapter serves both country spinners, so a position means the same country in each.
     * Position 0 holds a null placeholder unless the provider offers exactly one country.
     */
    private TextFormatSpinnerItemAdapter<CountryDto> countriesAdapter;
    /**
     * Holds a null placeholder at position 0 followed by the states. Both state spinners share it,
     * so a state index from the state service needs +1 to become a spinner position.
     */
    private TextFormatSpinnerItemAdapter<UsaStateDto> usaStatesAdapter;
    /**
     * Rebuilt each time a billing country with regions is chosen, with a null placeholder first.
     */
    private TextFormatSpinnerItemAdapter<String> billingRegionAdapter;
    /**
     * Rebuilt each time a shipping country with regions is chosen, with a null placeholder first.
     */
    private TextFormatSpinnerItemAdapter<String> shippingRegionAdapter;

    /**
     * Position 1 is the first real country when the list starts with the placeholder; with exactly
     * one country there is no placeholder, so the selection is left alone. The switch is checked
     * so shipping follows billing and only billing fields need test values.
     */
    private void fillFormsWithTestData(List<CountryDto> countryDtos) {
        if (countryDtos.size() != 1) {
            billingCountrySpinner.setSelection(1);
        }
        CustomerDetailDto customerDetailDto = DevTestDataFactory.createTestCustomer();

        billingAddressText.setText(customerDetailDto.getBillingAddressAddress1());
        billingCityText.setText(customerDetailDto.getBillingAddressCity());
        billingZipCodeText.setText(customerDetailDto.getBillingAddressZipCode());
        shippingAddressSame.setChecked(true);
    }

    /**
     * The configuration flag shows or hides the second address line for billing and shipping
     * together.
     */
    private void initAddress2Visibility() {
        boolean showAddress2 = applicationServiceLocator.getConfigurationManager().isShowAddress2();
        shippingAddressTextLine2Field.setVisibility(showAddress2 ? View.VISIBLE : View.GONE);
        billingAddressLine2Field.setVisibility(showAddress2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses the starting shipping rules from two flags. If the provider allows same-as-billing,
     * the billing zip key follows the default, and shipping is required only when the default is
     * off and shipping is mandatory. Example: allowed=true, default=false, mandatory=true gives
     * required=true. If not allowed, a default of true turns the rules off; otherwise
     * isShippingAddressMandatory decides.
     */
    private void initShippingAddressValidationRules() {
        boolean sameAsBillingAddress = ObjUtil.isTrue(systemServiceLocator.getServiceProviderManager().getServiceProvider().getAllowShippingSameAsBillingAddress());
        boolean shippingSameAsBillingByDefault = applicationServiceLocator.getConfigurationManager().isShippingSameAsBillingByDefault();
        if (sameAsBillingAddress) {
            updateBillingZipCodeSubmitButton(shippingSameAsBillingByDefault);
            updateShippingAddressValidationRules(!shippingSameAsBillingByDefault && isShippingAddressMandatory());
        } else {
            if (shippingSameAsBillingByDefault) {
                updateShippingAddressValidationRules(false);
            } else {
                updateShippingAddressValidationRules(isShippingAddressMandatory());
            }
        }
    }

    /**
     * Maps the chosen billing country to the extra row it needs. USA shows the state spinner and
     * re-puts its placeholder-select rule. CAN, IRL and ROU show the region spinner and rebuild
     * it. Any other country, a null placeholder item or INVALID_POSITION hides both rows. Example:
     * position 0 with the placeholder present gives a null item, so both rows are hidden.
     */
    private void onBillingCountrySelectionChanged(int position) {
        if (position != AdapterView.INVALID_POSITION) {
            CountryDto countryDto = countriesAdapter.getItem(position);
            if (countryDto != null && countryDto.getIso3Code() != null) {
                switch (countryDto.getIso3Code()) {
                    case "USA":
                        billingUsaStateSpinnerContainer.setVisibility(View.VISIBLE);
                        billingRegionSpinnerContainer.setVisibility(View.GONE);
                        // Removing first keeps repeated USA selections from stacking duplicate
                        // state rules.
                        validator.removeRules(billingUsaStateSpinner);
                        validator.put(billingUsaStateSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_state_required));
                        break;
                    case "CAN":
                    case "IRL":
                    case "ROU":
                        billingUsaStateSpinnerContainer.setVisibility(View.GONE);
                        billingRegionSpinnerContainer.setVisibility(View.VISIBLE);
                        setupBillingRegionSpinner(countryDto.getIso3Code());
                        break;

                    default:
                        billingUsaStateSpinnerContainer.setVisibility(View.GONE);
                        billingRegionSpinnerContainer.setVisibility(View.GONE);
                        break;
                }
            } else {
                billingUsaStateSpinnerContainer.setVisibility(View.GONE);
                billingRegionSpinnerContainer.setVisibility(View.GONE);
            }
        } else {
            billingUsaStateSpinnerContainer.setVisibility(View.GONE);
            billingRegionSpinnerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same country-to-row mapping as billing. In addition, choosing any real country makes the
     * whole shipping block required. Choosing the placeholder, or having no position, hands the
     * decision back to the text-based check in updateShippingAddressValidationRules().
     */
    private void onShippingCountrySelectionChanged(int position) {
        if (position != AdapterView.INVALID_POSITION) {
            CountryDto countryDto = countriesAdapter.getItem(position);
            if (countryDto != null && countryDto.getIso3Code() != null) {
                switch (countryDto.getIso3Code()) {
                    case "USA":
                        shippingUsaStateSpinnerContainer.setVisibility(View.VISIBLE);
                        shippingRegionSpinnerContainer.setVisibility(View.GONE);
                        validator.removeRules(shippingUsaStateSpinner);
                        validator.put(shippingUsaStateSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_state_required));
                        break;
                    case "CAN":
                    case "IRL":
                    case "ROU":
                        shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
                        shippingRegionSpinnerContainer.setVisibility(View.VISIBLE);
                        setupShippingRegionSpinner(countryDto.getIso3Code());
                        break;

                    default:
                        shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
                        shippingRegionSpinnerContainer.setVisibility(View.GONE);
                        break;
                }
                // Runs after the switch, so for USA it clears the state rule put just above and
                // re-puts it with the other shipping rules. The region rule from
                // setupShippingRegionSpinner is not among the views this method touches, so it
                // stays.
                updateShippingAddressValidationRules(true);
            } else {
                // A null item means the user went back to the placeholder, so whether shipping
                // stays required depends on whether any shipping text has been typed.
                updateShippingAddressValidationRules();
                shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
                shippingRegionSpinnerContainer.setVisibility(View.GONE);
            }
        } else {
            updateShippingAddressValidationRules();
            shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
            shippingRegionSpinnerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh region list for the country. Copying into a new ArrayList lets the null
     * placeholder go in at index 0 without changing the list the provider manager returned. CAN
     * gets a provinces label, ROU and IRL a counties label. Each gets the matching required
     * message in its select rule.
     */
    private void setupBillingRegionSpinner(String countryCode) {
        List<String> regions = new ArrayList<>(systemServiceLocator.getServiceProviderManager().getRegionNames(countryCode));
        regions.add(0, null);
        billingRegionAdapter = new TextFormatSpinnerItemAdapter<String>(getContext()) {
            @Override
            public String getText(String item) {
                return item;
            }
        };
        billingRegionAdapter.addAll(regions);
        billingRegionAdapter.setSpinner(billingRegionSpinner);
        int regionRequiredString;
        switch (countryCode) {
            case "CAN":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                billingRegionSpinner.setIsRequired(true);
                regionRequiredString = R.string.validation_province_required;
                break;
            case "ROU":
            case "IRL":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                billingRegionSpinner.setIsRequired(true);
                regionRequiredString = R.string.validation_county_required;
                break;
            default:
                regionRequiredString = R.string.validation_region_required;
                break;

        }
        // The tag carries the country code so showRegionValidationError can look up the matching
        // region message later.
        billingRegionSpinner.setTag(countryCode);
        ValidationPostfixUtil.setRequiredMarkers(true, billingRegionSpinner);
        validator.removeRules(billingRegionSpinner);
        validator.put(billingRegionSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(regionRequiredString));
    }

    /**
     * Same construction as the billing region spinner. The required marker and the select rule are
     * added only when isShippingAddressMandatory is true. Markers are always cleared first, so a
     * change in that answer is reflected on the next country choice.
     */
    private void setupShippingRegionSpinner(String countryCode) {
        List<String> regions = new ArrayList<>(systemServiceLocator.getServiceProviderManager().getRegionNames(countryCode));
        regions.add(0, null);
        shippingRegionAdapter = new TextFormatSpinnerItemAdapter<String>(getContext()) {
            @Override
            public String getText(String item) {
                return item;
            }
        };
        shippingRegionAdapter.addAll(regions);
        shippingRegionAdapter.setSpinner(shippingRegionSpinner);
        int regionRequiredString;
        switch (countryCode) {
            case "CAN":
                shippingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                shippingRegionSpinner.setIsRequired(true);
                regionRequiredString = R.string.validation_province_required;
                break;
            case "ROU":
            case "IRL":
                shippingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                shippingRegionSpinner.setIsRequired(false);
                regionRequiredString = R.string.validation_county_required;
                break;
            default:
                regionRequiredString = R.string.validation_region_required;
                break;

        }
        shippingRegionSpinner.setTag(countryCode);
        validator.removeRules(shippingRegionSpinner);
        ValidationPostfixUtil.setRequiredMarkers(false, shippingRegionSpinner);
        if (isShippingAddressMandatory()) {
            ValidationPostfixUtil.setRequiredMarkers(true, shippingRegionSpinner);
            validator.put(shippingRegionSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(regionRequiredString));
        }
    }

    /**
     * With shipping same as billing, the billing zip is the last field on the page, so its key
     * becomes GO with the custom sign-in action id and the listener advances the wizard. Otherwise
     * the key becomes NEXT and the listener is removed, so the keyboard moves on to the next
     * field.
     */
    private void updateBillingZipCodeSubmitButton(boolean shippingSameAsBillingAddress) {
        if (shippingSameAsBillingAddress) {
            billingZipCodeText.setImeOptions(EditorInfo.IME_ACTION_GO);
            billingZipCodeText.setImeActionLabel(getString(R.string.common_next), R.id.ime_action_signin);
            billingZipCodeText.setOnEditorActionListener((v, actionId, event) -> onBillingZipEditorAction(this, v, actionId, event));
        } else {
            billingZipCodeText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            billingZipCodeText.setOnEditorActionListener(null);
        }
    }

    /**
     * Static relay taking the fragment explicitly; it only forwards the position to the shipping
     * country handler.
     */
    public static void onShippingCountryItemSelected(RegisterAddressPageFragment fragment, ValidatedSpinner spinner, View view, int position, long id) {
        fragment.onShippingCountrySelectionChanged(position);
    }

    /**
     * Static relay taking the fragment explicitly; it only forwards the position to the billing
     * country handler.
     */
    public static void onBillingCountryItemSelected(RegisterAddressPageFragment fragment, ValidatedSpinner spinner, View view, int position, long id) {
        fragment.onBillingCountrySelectionChanged(position);
    }

    /**
     * Checked hides the shipping block, turns the billing zip key into a submit and drops shipping
     * rules. Unchecked shows the block and requires it only if shipping is mandatory. Example:
     * unchecked with mandatory=false gives required=false.
     */
    public static void onShippingSameCheckedChanged(RegisterAddressPageFragment fragment, Switch view, boolean checked) {
        fragment.shippingAddressContainer.setVisibility(checked ? View.GONE : View.VISIBLE);
        fragment.updateBillingZipCodeSubmitButton(checked);
        fragment.updateShippingAddressValidationRules(!checked && fragment.isShippingAddressMandatory());
    }

    /**
     * Accepts the custom sign-in id, GO or IME_NULL, which covers a hardware Enter. It hides the
     * keyboard before publishing the forward event and returns true so the action is consumed.
     * Other actions return false and keep their default handling.
     */
    public static boolean onBillingZipEditorAction(RegisterAddressPageFragment fragment, TextView v, int actionId, KeyEvent event) {
        if ((actionId == R.id.ime_action_signin) || (actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_NULL)) {
            KeyboardUtils.hideKeyboard(fragment.getActivity(), fragment.billingZipCodeText);
            fragment.systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
            return true;
        }
        return false;
    }

    /**
     * A shipping block with no text and no country goes back to the configured starting rules. As
     * soon as any shipping text or country is present, every shipping field becomes required, so a
     * partial address must be completed. Example: typing only a city switches to required=true.
     */
    private void updateShippingAddressValidationRules() {
        if (needToInitShippingAddressValidationRules()) {
            initShippingAddressValidationRules();
        } else {
            updateShippingAddressValidationRules(true);
        }
    }

    /**
     * Shipping is mandatory when configuration says so or when the registration form carries a
     * visible card number.
     */
    public boolean isShippingAddressMandatory() {
        return applicationServiceLocator.getConfigurationManager().isShippingAddressMandatory() ||
                applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().getVisibleCardNumber() != null;
    }

    private boolean needToInitShippingAddressValidationRules() {
        return shippingAddressTextLine1.textIsEmpty()
                && shippingAddressTextLine2.textIsEmpty()
                && shippingCityText.textIsEmpty()
                && shippingMunicipalityText.textIsEmpty()
                && shippingZipCodeText.textIsEmpty()
                && shippingCountrySpinner.getSelectedItem() == null;
    }

    /**
     * The injection must run before any locator is used below. The adapters are built here, before
     * the view exists, so onViewCreated only has to attach them to spinners. The state list is
     * copied before the null placeholder is inserted at 0. The fragment also subscribes itself to
     * the event service.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        ZalvadexApplication.getComponent().inject(this);

        StateService stateService = applicationServiceLocator.getStateService();

        countriesAdapter = new TextFormatSpinnerItemAdapter<CountryDto>(getActivity()) {
            @Override
            public String getText(CountryDto item) {
                return item.getName();
            }
        };

        usaStatesAdapter = new TextFormatSpinnerItemAdapter<UsaStateDto>(getActivity()) {
            @Override
            public String getText(UsaStateDto item) {
                return item.getName();
            }
        };

        List<UsaStateDto> sortedUsaStates = new ArrayList<>(stateService.getUsaStates());

        sortedUsaStates.add(0, null);

        usaStatesAdapter.addAll(sortedUsaStates);

        systemServiceLocator.getEventService().subscribe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_address_page, container, false);

        return view;
    }

    /**
     * Bound to the shipping zip field through the annotation. It uses the same action test as
     * onBillingZipEditorAction: hide the keyboard, publish a wizard-forward event and consume the
     * action.
     */
    @OnEditorAction(R.id.fragment_register_shipping_address_zipcode)
    public boolean onEditorAction(int actionId) {
        if ((actionId == R.id.ime_action_signin) || (actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_NULL)) {
            KeyboardUtils.hideKeyboard(getActivity(), shippingZipCodeText);
            systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));
            return true;
        }
        return false;
    }

    /**
     * Logs the page-shown analytics event on every resume, not only the first.
     */
    @Override
    public void onResume() {
        super.onResume();

        AnalyticsUtil.get().log(DrAnalyticEvent.signup_address_page_show);
    }

    /**
     * Marks the step incomplete before showing the errors, so the wizard does not treat the page
     * as finished.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        notifyIncomplete();

        ValidatorErrorUtil.showValidationErrors(getContext(),
                scrollView,
                systemServiceLocator.getApplicationDisplayFactory(),
                errors);
    }

    /**
     * Runs only after the rule-based validation passed. It adds the region and state checks and
     * the partial-shipping checks, then writes every field into the shared customer detail DTO. On
     * success it publishes REGISTRATION_ADDRESS_SET, marks the step complete and fires the
     * one-shot valid callback.
     */
    @Override
    public void onValidationSucceeded() {
        // Returns before anything is written, so a missing state or region leaves the DTO
        // untouched.
        if (!validateRegionSpinners()) {
            return;
        }

        Boolean showMunicipality = systemServiceLocator.getServiceProviderManager().getServiceProvider().getShowMunicipalityInAddress();

        CustomerDetailDto customerDetailDto = applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().getCustomerDetailDto();
        if (billingCountrySpinner.getSelectedItem() != null) {
            customerDetailDto.setBillingAddressCountryId(((CountryDto) billingCountrySpinner.getSelectedItem()).getId());
            customerDetailDto.setBillingAddressCountryNumCode(((CountryDto) billingCountrySpinner.getSelectedItem()).getIsoNumericCode());
        }
        // State and region exclude each other: filling one clears the other. A value from an
        // earlier country does not linger. Example: USA with a state chosen, then CAN with a
        // province, stores the region and nulls the state id and code.
        if (billingUsaStateSpinnerContainer.getVisibility() == View.VISIBLE && billingUsaStateSpinner.getSelectedItem() != null) {
            customerDetailDto.setBillingAddressRegion(null);
            customerDetailDto.setBillingAddressUsaStateId(((UsaStateDto) billingUsaStateSpinner.getSelectedItem()).getId());
            customerDetailDto.setBillingAddressUsaStateCode(((UsaStateDto) billingUsaStateSpinner.getSelectedItem()).getCode());
        } else if (billingRegionSpinnerContainer.getVisibility() == View.VISIBLE && billingRegionSpinner.getSelectedItem() != null) {
            customerDetailDto.setBillingAddressUsaStateId(null);
            customerDetailDto.setBillingAddressUsaStateCode(null);
            customerDetailDto.setBillingAddressRegion((String) billingRegionSpinner.getSelectedItem());
        }
        customerDetailDto.setBillingAddressAddress1(billingAddressText.getText().toString());
        customerDetailDto.setBillingAddressAddress2(billingAddressLine2Text.getText().toString());
        customerDetailDto.setBillingAddressCity(billingCityText.getText().toString());
        if (showMunicipality) {
            customerDetailDto.setBillingAddressMunicipality(billingMunicipalityText.getText().toString());
        }
        customerDetailDto.setBillingAddressZipCode(billingZipCodeText.getText().toString());
        customerDetailDto.setShippingAddressSameAsBillingAddress(shippingAddressSame.isChecked());

        if (customerDetailDto.getShippingAddressSameAsBillingAddress()) {
            customerDetailDto.setShippingAddressCountryId(customerDetailDto.getBillingAddressCountryId());
            customerDetailDto.setShippingAddressUsaStateId(customerDetailDto.getBillingAddressUsaStateId());
            customerDetailDto.setShippingAddressUsaStateCode(customerDetailDto.getBillingAddressUsaStateCode());
            customerDetailDto.setShippingAddressAddress1(customerDetailDto.getBillingAddressAddress1());
            customerDetailDto.setShippingAddressCity(customerDetailDto.getBillingAddressCity());
            if (showMunicipality) {
                customerDetailDto.setShippingAddressMunicipality(customerDetailDto.getBillingAddressMunicipality());
            }
            customerDetailDto.setShippingAddressZipCode(customerDetailDto.getBillingAddressZipCode());
            customerDetailDto.setShippingAddressTimezoneId(customerDetailDto.getBillingAddressTimezoneId());
        } else {
            // Treated as set only when the adapter has entries, the spinner has a valid position
            // and that position holds a real country rather than the placeholder.
            boolean shippingAddressIsSet = countriesAdapter.getCount() > 0 && shippingCountrySpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION
                    && shippingCountrySpinner.getSelectedItem() != null;
            String shippingAddressLine1ValueString = shippingAddressTextLine1.getText().toString();
            String shippingCityValueString = shippingCityText.getText().toString();
            ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
            if (shippingAddressIsSet
                    || !shippingAddressTextLine1.getText().toString().isEmpty()
                    || !shippingCityValueString.isEmpty()
            ) {
                if (!shippingAddressIsSet) {
                    applicationDisplayFactory.showError(getString(R.string.validation_country_required));
                    return;
                } else if (shippingAddressLine1ValueString.isEmpty()) {
                    applicationDisplayFactory.showError(getString(R.string.validation_address_required));
                    return;
                } else if (shippingCityValueString.isEmpty()) {
                    applicationDisplayFactory.showError(getString(R.string.validation_city_required));
                    return;
                }
            }
            if (shippingCountrySpinner.getSelectedItem() != null) {
                customerDetailDto.setShippingAddressCountryId(((CountryDto) shippingCountrySpinner.getSelectedItem()).getId());
            }
            // A selected state takes precedence; the region is read only when no state item is
            // selected.
            if (shippingUsaStateSpinner.getSelectedItem() != null) {
                customerDetailDto.setShippingAddressUsaStateId(((UsaStateDto) shippingUsaStateSpinner.getSelectedItem()).getId());
                customerDetailDto.setShippingAddressUsaStateCode(((UsaStateDto) shippingUsaStateSpinner.getSelectedItem()).getCode());
            } else if (shippingRegionSpinner.getSelectedItem() != null) {
                customerDetailDto.setShippingAddressRegion((String) shippingRegionSpinner.getSelectedItem());
            }
            customerDetailDto.setShippingAddressAddress1(shippingAddressTextLine1.getText().toString());
            customerDetailDto.setShippingAddressAddress2(shippingAddressTextLine2.getText().toString());
            customerDetailDto.setShippingAddressCity(shippingCityText.getText().toString());
            if (showMunicipality) {
                customerDetailDto.setShippingAddressMunicipality(shippingMunicipalityText.getText().toString());
            }
            customerDetailDto.setShippingAddressZipCode(shippingZipCodeText.getText().toString());
        }

        // Order matters: the event goes out before notifyCompleted, and callIsValidCallbackOnce
        // comes last.
        systemServiceLocator.getEventService().publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_ADDRESS_SET));

        notifyCompleted();

        callIsValidCallbackOnce();
    }

    /**
     * Sets up the page once the view exists. Without a selected billing plan, it posts a
     * wizard-cancel event through the view's message queue, so it runs after this call returns,
     * and skips all setup. Otherwise it marks required fields, wires focus, fills and shares the
     * adapters, attaches validators and listeners, sets the starting shipping rules, preselects a
     * country and applies the zip rule.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (applicationServiceLocator != null && applicationServiceLocator.getCustomerRegistrationService().getSelectedBillingPlan() == null) {
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        systemServiceLocator.getEventService().publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
                    }
                });
            }
            return;
        }

        // Starting required markers; updateShippingAddressValidationRules and the zip setup below
        // clear or restore them per field.
        View[] requiredFields = new View[]{
                shippingCountrySpinner,
                shippingUsaStateSpinner,
                shippingAddressTextLine1,
                shippingCityText,
                shippingZipCodeText,

                billingCountrySpinner,
                billingUsaStateSpinner,
                billingAddressText,
                billingCityText,
                billingZipCodeText
        };

        ValidationPostfixUtil.setRequiredMarkers(true, requiredFields);

        View[] inputViews = new View[]{
                shippingCountrySpinner,
                shippingUsaStateSpinner,
                shippingAddressTextLine1,
                shippingAddressTextLine2,
                shippingCityText,
                shippingZipCodeText,
                billingCountrySpinner,
                billingUsaStateSpinner,
                billingAddressText,
                billingCityText,
                billingZipCodeText
        };
        FocusUtil.setupFocusHandling(getActivity(), inputViews);

        applicationServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().getCustomerDetailDto();
        ServiceProviderDto serviceProviderDto = systemServiceLocator.getServiceProviderManager().getServiceProvider();

        // Shipping Address
        List<CountryDto> dastaCountryDto = new ArrayList<>();
        if (serviceProviderDto != null) {
            dastaCountryDto.addAll(serviceProviderDto.getCountryDtos());
        }
        if (dastaCountryDto.size() != 1) {
            // add empty value
            dastaCountryDto.add(0, null);
        }
        countriesAdapter.addAll(dastaCountryDto);
        countriesAdapter.setSpinner(shippingCountrySpinner);

        usaStatesAdapter.setSpinner(shippingUsaStateSpinner);

        shippingUsaStateSpinner.setIsRequired(true);
        shippingUsaStateSpinner.setTag("USA");

        // The pattern matches any text of one or more characters, so these validators only reject
        // an empty field; each runs when its field loses focus.
        shippingAddressTextLine1.addValidator(new RegexpValidator(getString(R.string.common_required), ".{1,}?"));
        shippingAddressTextLine1.setOnFocusChangeListener(new ValidateOnFocusListener());

        shippingCityText.addValidator(new RegexpValidator(getString(R.string.common_required), ".{1,}?"));
        shippingCityText.setOnFocusChangeListener(new ValidateOnFocusListener());

        shippingCountrySpinner.setOnItemSelectedListener((spinner, selectedItemView, position, id) ->
                onShippingCountrySelectionChanged(position));

        Boolean showMunicipality = systemServiceLocator.getServiceProviderManager().getServiceProvider().getShowMunicipalityInAddress();

        shippingMunicipalityContainer.setVisibility(showMunicipality ? View.VISIBLE : View.GONE);

        billingMunicipalityContainer.setVisibility(showMunicipality ? View.VISIBLE : View.GONE);

        // Billing Address
        countriesAdapter.setSpinner(billingCountrySpinner);

        usaStatesAdapter.setSpinner(billingUsaStateSpinner);

        billingUsaStateSpinner.setIsRequired(true);
        billingUsaStateSpinner.setTag("USA");

        billingCountrySpinner.setIsRequired(true);

        billingAddressText.addValidator(new RegexpValidator(getString(R.string.validation_address_required), ".{1,}?"));
        billingAddressText.setOnFocusChangeListener(new ValidateOnFocusListener());

        billingCityText.addValidator(new RegexpValidator(getString(R.string.validation_city_required), ".{1,}?"));
        billingCityText.setOnFocusChangeListener(new ValidateOnFocusListener());

        // The billing zip gets a format validator on focus loss; whether it is required is decided
        // further down from the provider's zipcodeIsRequired flag.
        billingZipCodeText.addValidator(new RegexpValidator(getString(R.string.validation_zip_code_invalid_format), RegexPatternKt.getZipRule()));
        billingZipCodeText.setOnFocusChangeListener(new ValidateOnFocusListener());

        // Both lambdas pass this to the static handler so the handlers can be reached without a
        // fragment reference of their own.
        shippingAddressSame.setOnCheckedChangeListener((switchView, checked) -> onShippingSameCheckedChanged(this, switchView, checked));

        billingCountrySpinner.setOnItemSelectedListener((spinner, selectedItemView, position, id) ->
                onBillingCountrySelectionChanged(position));

        boolean sameAsBillingAddress = ObjUtil.isTrue(serviceProviderDto.getAllowShippingSameAsBillingAddress());
        boolean shippingSameAsBillingByDefault = applicationServiceLocator.getConfigurationManager().isShippingSameAsBillingByDefault();

        // The shipping block follows the configured default, the switch row appears only if the
        // provider allows same-as-billing, and the switch starts at the default.
        shippingAddressContainer.setVisibility(!shippingSameAsBillingByDefault ? View.VISIBLE : View.GONE);
        shippingAddressSameContainer.setVisibility(sameAsBillingAddress ? View.VISIBLE : View.GONE);
        shippingAddressSame.setChecked(shippingSameAsBillingByDefault);

        // One watcher is shared by all five shipping text fields. Any edit re-runs the
        // empty-or-not decision, so rules turn on with the first character and back off when every
        // field is cleared.
        ShippingAddressTextWatcher shippingAddressTextWatcher = new ShippingAddressTextWatcher() {
            @Override
            public void onTextChanged(boolean isEmpty) {
                updateShippingAddressValidationRules();
            }
        };

        shippingAddressTextLine1.addTextChangedListener(shippingAddressTextWatcher);
        shippingAddressTextLine2.addTextChangedListener(shippingAddressTextWatcher);
        shippingCityText.addTextChangedListener(shippingAddressTextWatcher);
        shippingMunicipalityText.addTextChangedListener(shippingAddressTextWatcher);
        shippingZipCodeText.addTextChangedListener(shippingAddressTextWatcher);

        // Runs after the listeners and the switch are set, so the starting rules reflect the
        // switch default. preselectCountry then chooses a billing country.
        initShippingAddressValidationRules();
        preselectCountry();

        // Markers and rules are cleared before the one zip rule is put, so a second onViewCreated
        // cannot leave two rules. A provider that requires the zip gets the required message and
        // marker; otherwise only the format message applies.
        ValidationPostfixUtil.setRequiredMarkers(false, billingZipCodeText);
        validator.removeRules(billingZipCodeText);
        if (ObjUtil.isTrue(serviceProviderDto.getZipcodeIsRequired())) {
            validator.put(billingZipCodeText, new EditTextWithPatterRule(RegexPatternKt.getZipRule(), true, false, R.string.validation_zip_code_required));
            ValidationPostfixUtil.setRequiredMarkers(true, billingZipCodeText);
        } else {
            validator.put(billingZipCodeText, new EditTextWithPatterRule(RegexPatternKt.getZipRule(), false, false, R.string.validation_zip_code_invalid_format));
        }
        initAddress2Visibility();


        // With one country the spinners are disabled. Both handlers are called directly for
        // position 0 so the state or region rows and their rules match that country.
        if (dastaCountryDto.size() == 1) {
            shippingCountrySpinner.setEnabled(false);
            billingCountrySpinner.setEnabled(false);
            onBillingCountrySelectionChanged(0);
            onShippingCountrySelectionChanged(0);
        }
        if (systemServiceLocator.preferencesService.isTestDataEnabled()) {
            fillFormsWithTestData(dastaCountryDto);
        }
    }

    /**
     * Picks a billing country and, for USA, a state. The source is first the registration
     * service's preselected ISO3 code, then the provider's country, then the device locale. An
     * index of -1 is treated as no match. The raw time-zone offset is turned from milliseconds
     * into minutes to guess the state. Example: UTC-5 gives -18,000,000 ms, which becomes -300
     * minutes. Only the billing spinners are set.
     */
    public void preselectCountry() {
        TimeZone timeZone = TimeZone.getDefault();
        long timeZoneOffset = TimeUnit.MINUTES.convert(timeZone.getRawOffset(), TimeUnit.MILLISECONDS);

        int selectedCountryInd = -1;
        int selectedStateInd = -1;
        String preselectedCountry = applicationServiceLocator.getCustomerRegistrationService().getPreselectedCountryIso3();
        if (preselectedCountry == null) {
            preselectedCountry = systemServiceLocator.getServiceProviderManager().getServiceProvider().getCountryIso3Code();
        }
        if (preselectedCountry != null && !preselectedCountry.isEmpty()) {
            selectedCountryInd = systemServiceLocator.getServiceProviderManager().getCountryIndexByCountryCode(preselectedCountry);
            if (preselectedCountry.equals("USA")) {
                selectedStateInd = applicationServiceLocator.getStateService().getUsaStateIndexByTimezoneOffset(timeZoneOffset);
            }
        }

        // Runs when no preselected or provider country matched; the state is guessed again only if
        // the locale country is USA.
        if (selectedCountryInd == -1) {
            Locale locale = LanguageUtil.instance.getLocale();
            selectedCountryInd = systemServiceLocator.getServiceProviderManager().getCountryIndexByCountryCode(locale.getISO3Country());
            if (locale.getISO3Country().equals("USA")) {
                selectedStateInd = applicationServiceLocator.getStateService().getUsaStateIndexByTimezoneOffset(timeZoneOffset);
            } else {
                selectedStateInd = -1;
            }
        }

        if (selectedCountryInd != -1) {
            // +1 steps over the null placeholder that onViewCreated puts at position 0 when the
            // provider offers other than exactly one country; with one country there is none.
            billingCountrySpinner.setSelection(selectedCountryInd + (countriesAdapter.getItem(0) == null ? 1 : 0));
        }

        // +1 skips the null placeholder that onCreate puts at the start of the state adapter.
        // Example: state index 4 becomes position 5.
        if (selectedStateInd != -1) {
            billingUsaStateSpinner.setSelection(selectedStateInd + 1);
        }
    }

    /**
     * Repeats the preselection each time the page becomes visible. The null checks skip it when
     * injection or view binding has not happened yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && applicationServiceLocator != null && billingCountrySpinner != null) {
            preselectCountry();
        }
    }

    /**
     * The spinner tag holds a country code: "USA" for the state spinners, the chosen country for
     * region spinners. It is mapped to a region-required message and shown as a single error.
     */
    public void showRegionValidationError(ValidatedSpinner regionSpinnerContainer) {
        int regionRequiredString = ValidatorErrorUtil.getRegionRequiredResId((String) regionSpinnerContainer.getTag());

        String validationMessage = getString(regionRequiredString);
        systemServiceLocator.getApplicationDisplayFactory().showError(validationMessage);

    }

    /**
     * Checks billing state, billing region, shipping region and shipping state in that order and
     * stops at the first failure, so only one error is shown. Hidden rows are skipped. Shipping
     * rows are checked only while the same-as-billing switch is off.
     */
    public boolean validateRegionSpinners() {
        if (billingUsaStateSpinnerContainer.getVisibility() == View.VISIBLE && !billingUsaStateSpinner.isSelectionValid()) {
            showRegionValidationError(billingUsaStateSpinner);
            return false;
        }
        if (billingRegionSpinnerContainer.getVisibility() == View.VISIBLE && !billingRegionSpinner.isSelectionValid()) {
            showRegionValidationError(billingRegionSpinner);
            return false;
        }
        if (!shippingAddressSame.isChecked()) {
            if (shippingRegionSpinnerContainer.getVisibility() == View.VISIBLE && !shippingRegionSpinner.isSelectionValid()) {
                showRegionValidationError(shippingRegionSpinner);
                return false;
            }
            if (shippingUsaStateSpinnerContainer.getVisibility() == View.VISIBLE && !shippingUsaStateSpinner.isSelectionValid()) {
                showRegionValidationError(shippingUsaStateSpinner);
                return false;
            }
        }

        return true;
    }

    /**
     * Resets every shipping rule, marker and error text, then puts them back only if required is
     * true. The zip override runs in both cases: when the provider does not require a zip, the
     * shipping zip ends with a format rule using the invalid-format message instead of the
     * required rule. Example: required=true with zipcodeIsRequired false leaves the zip unmarked.
     */
    private void updateShippingAddressValidationRules(boolean required) {
        validator.removeRules(shippingCountrySpinner);
        validator.removeRules(shippingUsaStateSpinner);
        validator.removeRules(shippingAddressTextLine1);
        validator.removeRules(shippingCityText);
        validator.removeRules(shippingMunicipalityText);
        validator.removeRules(shippingZipCodeText);

        ValidationPostfixUtil.setRequiredMarkers(false,
                shippingCountrySpinner,
                shippingUsaStateSpinner,
                shippingAddressTextLine1,
                shippingCityText,
                shippingMunicipalityText,
                shippingZipCodeText);

        shippingAddressTextLine1.clearErrorText();
        shippingCityText.clearErrorText();
        shippingMunicipalityText.clearErrorText();
        shippingZipCodeText.clearErrorText();
        shippingCountrySpinner.setIsRequired(false);

        if (required) {
            validator.put(shippingCountrySpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_country_required));
            validator.put(shippingUsaStateSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_state_required));
            validator.put(shippingAddressTextLine1, new EditTextNotEmptyRule(R.string.validation_address_required));
            validator.put(shippingCityText, new EditTextNotEmptyRule(R.string.validation_city_required));
            // The municipality message is built from the field's hint, so the rule's text follows
            // whatever hint the layout gives that field.
            String msg = getString(R.string.validation_social_security_required, shippingMunicipalityText.getHint());
            validator.put(shippingMunicipalityText, new EditTextNotEmptyRule(msg));
            validator.put(shippingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_required, RegexPatternKt.getZipRule(), true));

            shippingCountrySpinner.setIsRequired(true);
            ValidationPostfixUtil.setRequiredMarkers(true,
                    shippingCountrySpinner,
                    shippingUsaStateSpinner,
                    shippingAddressTextLine1,
                    shippingCityText,
                    shippingMunicipalityText,
                    shippingZipCodeText);
        }

        ServiceProviderDto serviceProviderDto = systemServiceLocator.getServiceProviderManager().getServiceProvider();
        if (!ObjUtil.isTrue(serviceProviderDto.getZipcodeIsRequired())) {
            validator.removeRules(shippingZipCodeText);
            ValidationPostfixUtil.setRequiredMarkers(false, shippingZipCodeText);
            validator.put(shippingZipCodeText, new EditTextWithPatterRule(R.string.validation_zip_code_invalid_format, RegexPatternKt.getZipRule()));
        }
    }

}
