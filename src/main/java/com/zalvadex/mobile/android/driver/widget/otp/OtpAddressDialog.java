/*
 * Shows a dialog form that collects a billing address, checks it with a Saripaar Validator and
 * passes the result to a caller-supplied callback. onCreate injects services and builds the
 * country and USA state adapters. onViewCreated binds the views, builds the validator and its
 * rules from configuration, and preselects a country. Picking a country shows either the USA state
 * spinner or a region spinner. The next button validates the form, or skips validation when
 * neither the address nor the zip code is required, and onValidationSucceeded copies the fields
 * into one OtpAdress and closes the dialog. The station country is read during onViewCreated, and
 * the data callback is read when the form is accepted.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.utils.ValidateOnFocusListener;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.fragment.register.EditorActionDispatcher;
import com.zalvadex.mobile.android.driver.fragment.register.SpinnerItemDispatcher;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.FocusUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.exception.ConversionException;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Dialog fragment that is also the validator's listener, so validator.validate() reports back
 * through onValidationFailed or onValidationSucceeded on this same instance.
 */
public class OtpAddressDialog extends DialogFragment implements Validator.ValidationListener {

    private static final String TAG = "OtpAddressDialog";
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @BindView(R.id.root_scroll)
    public ScrollView scrollView;
    @BindView(R.id.fragment_register_payment_country)
    public ValidatedSpinner billingCountrySpinner;
    @BindView(R.id.fragment_register_payment_country_layout)
    public ViewGroup billingCountryLayout;
    @BindView(R.id.fragment_register_payment_address)
    public ZalvadexEditText billingAddressText;
    @BindView(R.id.fragment_register_payment_address_line_2)
    public ZalvadexEditText billingAddress2Text;
    @BindView(R.id.fragment_register_payment_address_line_2_field)
    public LinearLayout billingAddress2Field;
    @BindView(R.id.fragment_register_payment_municipality)
    public ZalvadexEditText billingMunicipalityText;
    @BindView(R.id.fragment_register_payment_municipality_container)
    public LinearLayout billingMunicipalityContainer;
    @BindView(R.id.fragment_register_payment_usa_state)
    public ValidatedSpinner billingUsaStateSpinner;
    @BindView(R.id.fragment_register_payment_usa_state_container)
    public LinearLayout billingUsaStateSpinnerContainer;
    @BindView(R.id.fragment_register_payment_region)
    public ValidatedSpinner billingRegionSpinner;
    @BindView(R.id.fragment_register_payment_region_container)
    public LinearLayout billingRegionSpinnerContainer;
    @BindView(R.id.fragment_register_payment_zipcode)
    public ZalvadexEditText billingZipCodeText;
    @BindView(R.id.fragment_register_payment_city)
    public ZalvadexEditText billingCityText;
    @BindView(R.id.btn_back)
    public View btnBack;
    @BindView(R.id.btn_next)
    public View btnNext;

    /**
     * Country choices for billingCountrySpinner; filled in onViewCreated, with a leading null
     * placeholder unless there is exactly one country.
     */
    private TextFormatSpinnerItemAdapter<CountryDto> countriesAdapter;
    /**
     * USA states for billingUsaStateSpinner, built in onCreate with a null placeholder at position
     * 0, so spinner positions are state-list indexes plus one.
     */
    private TextFormatSpinnerItemAdapter<UsaStateDto> usaStatesAdapter;
    /**
     * Result object created once in onCreate and refilled on every successful submit, so fields
     * not overwritten on a later submit keep their earlier values.
     */
    OtpAdress billingAdress;

    /**
     * Receives the filled address in closeDialog; it must be set before the form is accepted,
     * because closeDialog calls it without a null check.
     */
    Callback dataObtainedCallback;
    /**
     * Optional listener, notified both when the dialog is cancelled and when the back button
     * handler runs.
     */
    OnCancelCallback cancelCallback;
    /**
     * Created in onViewCreated before initPageValidations, which adds rules to it;
     * setupBillingRegionSpinner later swaps the region rule.
     */
    Validator validator;

    /**
     * Read from configuration in onViewCreated; it decides which rules and required markers are
     * set, and whether the region spinner counts as required.
     */
    private boolean isRequireAddressInOtp;
    /**
     * Taken from the service provider; a Boolean rather than a boolean, so it is read through
     * ObjUtil.isTrue instead of being unboxed directly.
     */
    private Boolean isZipcodeIsRequired;
    /**
     * Optional country code set by the caller; when it is not empty, preselectCountry uses it
     * ahead of the service provider's country.
     */
    private String stationAddressCountryIso3;
    /**
     * Rebuilt by setupBillingRegionSpinner each time a region-based country is chosen, so it only
     * holds the regions of the last such country.
     */
    private TextFormatSpinnerItemAdapter<String> billingRegionAdapter;

    public interface Callback {
        void onDataObtained(OtpAdress otpAdress);
    }

    public interface OnCancelCallback {
        void onCancel();
    }

    /**
     * Called when the dialog is cancelled
     *
     * @param dialog cancelled dialog
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // The super call runs before the listener is notified; a Dialog's dismiss() does not go
        // through onCancel, so handleCancelClick notifies the listener itself.
        super.onCancel(dialog);
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    /**
     * Function used to close dialog and return the obtained model to previous view
     */
    private void closeDialog() {
        // The callback gets the same billingAdress instance the dialog keeps, not a copy; callers
        // can use createCopy if they need one.
        dataObtainedCallback.onDataObtained(billingAdress);
        dismiss();
    }

    private void initAddress2Visibility() {
        // Field visibility follows configuration only; the address-2 text is still read in
        // onValidationSucceeded and is an empty string when the field is hidden.
        boolean isShowAddress2 = applicationServiceLocator.getConfigurationManager().isShowAddress2();
        billingAddress2Field.setVisibility(isShowAddress2 ? View.VISIBLE : View.GONE);
    }

    private void initCityValidation() {
        // enable validation
        validator.put(billingCityText, new EditTextNotEmptyRule(R.string.validation_city_required));

        // we need to validate fields on focus change since we wont touch some of them
        billingCityText.setOnFocusChangeListener(new ValidateOnFocusListener());
    }

    private void initCountryValidation() {
        // Both spinners are flagged as required, but only the country gets a validator rule; the
        // USA state choice is checked afterwards in validateRegionSpinners.
        billingUsaStateSpinner.setIsRequired(true);
        billingCountrySpinner.setIsRequired(true);
        validator.put(billingCountrySpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_country_required));
    }

    private void initOTPAddressValidation() {
        // enable validation
        validator.put(billingAddressText, new EditTextNotEmptyRule(R.string.validation_address_required));

        // we need to validate fields on focus change since we wont touch some of them
        billingAddressText.setOnFocusChangeListener(new ValidateOnFocusListener());

        // default included zip code validation
        billingZipCodeText.addValidator(new RegexpValidator(getString(R.string.validation_zip_code_invalid_format), RegexPatternKt.getZipRule()));

        // we need to validate fields on focus change since we wont touch some of them
        billingZipCodeText.setOnFocusChangeListener(new ValidateOnFocusListener());
    }

    /**
     * Order matters: onViewCreated has already marked every address field as required, so the else
     * branch removes those markers when the address is optional. The zip rule is added in both
     * cases.
     */
    private void initPageValidations() {
        // initialize form validation
        if (ObjUtil.isTrue(isRequireAddressInOtp)) {
            initCountryValidation();

            initCityValidation();

            initOTPAddressValidation();

        } else {
            // The zip code is left out here because initZipcodeValidation decides its marker
            // separately.
            ValidationPostfixUtil.setRequiredMarkers(false
                    , billingCountrySpinner
                    , billingUsaStateSpinner
                    , billingAddressText
                    , billingCityText
            );
        }

        initZipcodeValidation();
    }

    private void initZipcodeValidation() {
        // Both branches check the same zip pattern; they differ only in the second flag and the
        // error message. Only the optional branch removes the required marker.
        if (ObjUtil.isTrue(isZipcodeIsRequired)) {

            validator.put(
                    billingZipCodeText
                    , new EditTextWithPatterRule(
                            RegexPatternKt.getZipRule()
                            , true
                            , false
                            , R.string.validation_zip_code_required
                    )
            );

        } else {

            validator.put(
                    billingZipCodeText
                    , new EditTextWithPatterRule(
                            RegexPatternKt.getZipRule()
                            , false
                            , false
                            , R.string.validation_zip_code_invalid_format
                    )
            );

            ValidationPostfixUtil.setRequiredMarkers(
                    false
                    , billingZipCodeText
            );

        }
    }

    /**
     * Shows the USA state or region spinner that fits the selected country.
     */
    private void handleCountrySelected(final ValidatedSpinner spinner, final View view, final int position, final long id) {
        // Position -1 means nothing is selected, so both sub-spinners are hidden and no region
        // adapter is built.
        if (position == -1) {
            billingUsaStateSpinnerContainer.setVisibility(View.GONE);
            billingRegionSpinnerContainer.setVisibility(View.GONE);
            return;
        }

        final CountryDto selected = countriesAdapter.getItem(position);

        // The placeholder at position 0 is a null item, so choosing it hides both sub-spinners,
        // the same as having no selection.
        if (selected == null || selected.getIso3Code() == null) {
            billingUsaStateSpinnerContainer.setVisibility(View.GONE);
            billingRegionSpinnerContainer.setVisibility(View.GONE);
            return;
        }

        // Example: choosing a country whose ISO3 code is "CAN" hides the state spinner, shows the
        // region spinner and reloads it with Canadian regions labelled as provinces. "USA" shows
        // the prebuilt state spinner, and any other code hides both.
        switch (selected.getIso3Code()) {
            case "CAN":
            case "ROU":
            case "IRL":
                billingUsaStateSpinnerContainer.setVisibility(View.GONE);
                billingRegionSpinnerContainer.setVisibility(View.VISIBLE);
                // The region list and its rule are rebuilt on each such selection, so moving from
                // one region-based country to another replaces the choices instead of adding to
                // them.
                setupBillingRegionSpinner(selected.getIso3Code());
                break;
            case "USA":
                billingUsaStateSpinnerContainer.setVisibility(View.VISIBLE);
                billingRegionSpinnerContainer.setVisibility(View.GONE);
                break;
            default:
                billingUsaStateSpinnerContainer.setVisibility(View.GONE);
                billingRegionSpinnerContainer.setVisibility(View.GONE);
        }
    }

    private void handleCancelClick(final View view) {
        // Unlike onCancel, this runs on an explicit back press and then dismisses the dialog
        // itself.
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }

        dismiss();
    }

    private void handleNextClick(final View view) {
        // If either flag is set, the Validator runs every rule that was put and then calls one of
        // the listener methods. Otherwise onValidationSucceeded is called directly, and that
        // method still runs the region spinner check.
        if (ObjUtil.isTrue(isRequireAddressInOtp) || ObjUtil.isTrue(isZipcodeIsRequired)) {
            validator.validate();

        } else {
            // nothing to validate
            onValidationSucceeded();
        }
    }

    private boolean handleZipEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // ime_action_signin is the custom action id set in updateBillingZipCodeSubmitButton,
        // IME_NULL covers a hardware Enter key, and IME_ACTION_GO is the soft-keyboard Go key. All
        // three only hide the keyboard and report the action as consumed.
        if ((actionId == R.id.ime_action_signin) || (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_GO)) {
            KeyboardUtils.hideKeyboard(getActivity(), billingZipCodeText);
            return true;
        }
        return false;
    }

    private void setupBillingRegionSpinner(final String countryIso3) {
        // The list is copied into a new ArrayList before the null placeholder is inserted at index
        // 0, so the list returned by the service provider manager is left unchanged.
        final ArrayList<String> regionNames = new ArrayList<>(systemServiceLocator.getServiceProviderManager().getRegionNames(countryIso3));

        regionNames.add(0, null);
        // Region entries are plain strings, so the text shown for each entry is the name itself.
        billingRegionAdapter = new TextFormatSpinnerItemAdapter<String>(getContext()) {
            @NonNull
            @Override
            public String getText(@NonNull final String item) {
                return item;
            }
        };
        billingRegionAdapter.addAll(regionNames);
        billingRegionAdapter.setSpinner(billingRegionSpinner);

        final int regionError;
        switch (countryIso3) {
            case "CAN":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                // Uses the same flag as the address fields, so a province or county is only marked
                // required when the whole address is required.
                billingRegionSpinner.setIsRequired(isRequireAddressInOtp);
                regionError = R.string.validation_province_required;
                break;
            case "IRL":
            case "ROU":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                billingRegionSpinner.setIsRequired(isRequireAddressInOtp);
                regionError = R.string.validation_county_required;
                break;
            default:
                regionError = R.string.validation_region_required;
                break;
        }
        // The ISO3 tag is what showRegionValidationError later passes to ValidatorErrorUtil to
        // choose the error message.
        billingRegionSpinner.setTag(countryIso3);

        if (isRequireAddressInOtp) {
            ValidationPostfixUtil.setRequiredMarkers(true, billingRegionSpinner);
        } else {
            ValidationPostfixUtil.setRequiredMarkers(false, billingRegionSpinner);
        }

        // The old rule is removed first; without this, each country change would add another
        // placeholder rule to the same spinner.
        validator.removeRules(billingRegionSpinner);
        validator.put(billingRegionSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(regionError));
    }

    private void updateBillingZipCodeSubmitButton(final boolean processButtonEnabled) {
        // When enabled, the keyboard shows a Go key with the "next" label under the custom id that
        // handleZipEditorAction accepts, and the editor action is routed through an
        // EditorActionDispatcher. When disabled, it falls back to Next with no listener.
        if (processButtonEnabled) {
            billingZipCodeText.setImeOptions(EditorInfo.IME_ACTION_GO);
            billingZipCodeText.setImeActionLabel(getString(R.string.common_next), R.id.ime_action_signin);
            billingZipCodeText.setOnEditorActionListener(new EditorActionDispatcher(this, 4));
            return;
        }

        billingZipCodeText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        billingZipCodeText.setOnEditorActionListener(null);
    }

    /**
     * Static forwarders take the dialog as an explicit first argument and call its private
     * handlers, so code outside this class can reach those handlers.
     */
    public static void onCancelButtonClick(
            final OtpAddressDialog otpAddressDialog
            , final View view
    ) {
        otpAddressDialog.handleCancelClick(view);
    }

    public static void onCountrySelected(
            final OtpAddressDialog otpAddressDialog
            , final ValidatedSpinner spinner
            , final View view
            , final int position
            , final long id
    ) {
        otpAddressDialog.handleCountrySelected(spinner, view, position, id);
    }

    public static boolean onZipEditorAction(
            final OtpAddressDialog otpAddressDialog
            , final TextView v
            , final int actionId
            , final KeyEvent event
    ) {
        return otpAddressDialog.handleZipEditorAction(v, actionId, event);
    }

    public static void onNextButtonClick(
            final OtpAddressDialog otpAddressDialog
            , final View view
    ) {
        otpAddressDialog.handleNextClick(view);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before any use of the service locators, since both are filled by the
        // component here.
        final ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        ZalvadexApplication.getComponent().inject(this);

        // justify loaded state dependecies
        final StateService stateService = applicationServiceLocator.getStateService();

        countriesAdapter = new TextFormatSpinnerItemAdapter<CountryDto>(getActivity()) {
            @NonNull
            @Override
            public String getText(@NonNull final CountryDto item) {
                return item.getName();
            }
        };

        usaStatesAdapter = new TextFormatSpinnerItemAdapter<UsaStateDto>(getActivity()) {
            @NonNull
            @Override
            public String getText(@NonNull final UsaStateDto item) {
                return item.getName();
            }
        };
        // The copy gets a null placeholder at index 0; preselectCountry adds one to state indexes
        // to account for it.
        final List<UsaStateDto> estates = new ArrayList<>(stateService.getUsaStates());
        estates.add(0, null);
        usaStatesAdapter.addAll(estates);

        // subscribe for events
        systemServiceLocator.getEventService().subscribe(this);

        billingAdress = new OtpAdress();
        // Set style
        setStyle(DialogFragment.STYLE_NORMAL, R.style.OTPPersonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_otp_address, container, false);
    }

    /**
     * Handles editor actions.
     *
     * @param actionId identifies action type
     *
     * @return true if action was correctly handled
     */
    @OnEditorAction({R.id.billingZipCodeText})
    public boolean onEditorAction(final int actionId) {
        // Same action check as handleZipEditorAction: the keyboard is hidden for the custom
        // sign-in id, for Enter and for Go, and any other action returns false so normal handling
        // continues.
        if ((actionId == R.id.ime_action_signin) || (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_GO)) {
            KeyboardUtils.hideKeyboard(getActivity(), billingZipCodeText);
            return true;
        }
        return false;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // display error
        ValidatorErrorUtil.showValidationErrors(
                getContext()
                , scrollView
                , systemServiceLocator.getApplicationDisplayFactory()
                , errors
        );
    }

    @Override
    public void onValidationSucceeded() {
        // show error message for custom rules
        if (!validateRegionSpinners()) return;

        // The country id and ISO2 code are only written when a real country is selected; the null
        // placeholder leaves the earlier values in billingAdress.
        final CountryDto selectedCountry = (CountryDto) billingCountrySpinner.getSelectedItem();

        if (selectedCountry != null) {
            billingAdress.setCountryId(selectedCountry.getId());
            billingAdress.setCountryIso2Code(selectedCountry.getIso2Code());
        }

        // State and region are mutually exclusive: filling one sets the other to null. If neither
        // spinner is visible or neither has a choice, both keep whatever they held before.
        if (billingUsaStateSpinnerContainer.getVisibility() == View.VISIBLE && billingUsaStateSpinner.getSelectedItem() != null) {
            billingAdress.setRegion(null);
            final UsaStateDto selectedState = (UsaStateDto) billingUsaStateSpinner.getSelectedItem();
            billingAdress.setUsaStateId(selectedState.getId());
            billingAdress.setUsaStateCode(selectedState.getCode());

        } else if (billingRegionSpinnerContainer.getVisibility() == View.VISIBLE && billingRegionSpinner.getSelectedItem() != null) {
            billingAdress.setUsaStateId(null);
            billingAdress.setUsaStateCode(null);
            final String region = (String) billingRegionSpinner.getSelectedItem();
            billingAdress.setRegion(region);
        }
        // Text fields are always written, so an empty field is stored as an empty string, not
        // null.
        billingAdress.setAddress1(billingAddressText.getText().toString());
        billingAdress.setAddress2(billingAddress2Text.getText().toString());
        billingAdress.setCity(billingCityText.getText().toString());
        billingAdress.setZipCode(billingZipCodeText.getText().toString());

        closeDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init bind library
        ButterKnife.bind(this, view);

        // set final tag names
        ValidationPostfixUtil.setRequiredMarkers(
                true
                , billingCountrySpinner
                , billingUsaStateSpinner
                , billingAddressText
                , billingCityText
                , billingZipCodeText
        );

        // init focus listener
        View[] views = {
                billingCountrySpinner
                , billingUsaStateSpinner
                , billingAddressText
                , billingCityText
                , billingZipCodeText
        };
        FocusUtil.setupFocusHandling(getActivity(), views);

        // setup validator
        validator = new Validator(this);
        // The spinner's value for validation is its selected position, except that with no adapter
        // or a single entry it reports 1. A lone country has no placeholder and sits at position
        // 0, so this stops that real entry from being read as position 0.
        validator.registerAdapter(ValidatedSpinner.class, new ViewDataAdapter<ValidatedSpinner, Integer>() {
            @Override
            public Integer getData(final ValidatedSpinner spinner) throws ConversionException {

                if (spinner.getAdapter() == null || spinner.getAdapter().getCount() == 1) {
                    return 1;
                }
                else {
                    return spinner.getSelectedItemPosition();
                }
            }
        });
        validator.setValidationListener(this);

        billingMunicipalityContainer.setVisibility(View.GONE);

        ServiceProviderDto serviceProvider = systemServiceLocator.getServiceProviderManager().getServiceProvider();

        // noinspection ConstantConditions
        if (serviceProvider != null) {
            List<CountryDto> countries = new ArrayList<>(serviceProvider.getCountryDtos());

            // With exactly one country, no placeholder is added and the spinner is disabled, so
            // that country is shown at position 0 and cannot be changed.
            if (countries.size() != 1) {
                countries.add(0, null);
            } else {
                billingCountrySpinner.setEnabled(false);
            }
            countriesAdapter.addAll(countries);
        }

        countriesAdapter.setSpinner(billingCountrySpinner);
        usaStatesAdapter.setSpinner(billingUsaStateSpinner);
        // This tag lets showRegionValidationError pick the USA-specific message for the state
        // spinner.
        billingUsaStateSpinner.setTag("USA");

        // The listener is attached before preselectCountry runs, so a programmatic selection
        // reaches the same country handling as a user choice.
        billingCountrySpinner.setOnItemSelectedListener(new SpinnerItemDispatcher(this, 5));

        // Both flags are read before initPageValidations, because that method uses them to decide
        // which rules to add.
        isRequireAddressInOtp = applicationServiceLocator.getConfigurationManager().isRequireAddressInOtp();

        isZipcodeIsRequired = serviceProvider.getZipcodeIsRequired();

        initPageValidations();

        btnBack.setOnClickListener(new OtpAddressClickListener(this, 0));

        btnNext.setOnClickListener(new OtpAddressClickListener(this, 1));

        // Preselection comes after the adapters are attached and the listener is set, so the
        // chosen positions exist and trigger sub-spinner visibility.
        preselectCountry();

        initAddress2Visibility();
    }

    /**
     * Country preselect
     */
    public void preselectCountry() {
        // Get default timezone
        TimeZone timezone = TimeZone.getDefault();

        // The raw offset leaves out daylight saving. Example: a raw offset of -18000000 ms
        // converts to -300 minutes, and that value is passed to the state lookup.
        final long millis = timezone.getRawOffset(); // offset in milliseconds
        long minutes = TimeUnit.MINUTES.convert(millis, TimeUnit.MILLISECONDS);
        int countryIndex = -1;
        int stateIndex = -1;

        String countryIso3Code;

        // Country source order: station country, then the service provider's country, then the
        // device locale's country if the code is still not found (index -1).
        if (ObjUtil.isNotEmpty(stationAddressCountryIso3)) {
            countryIso3Code = stationAddressCountryIso3;

        } else {
            countryIso3Code = systemServiceLocator.getServiceProviderManager().getServiceProvider().getCountryIso3Code();
        }

        if (countryIso3Code != null && !countryIso3Code.isEmpty()) {
            countryIndex = systemServiceLocator.getServiceProviderManager().getCountryIndexByCountryCode(countryIso3Code);
            if (countryIso3Code.equals("USA")) {
                stateIndex = applicationServiceLocator.getStateService().getUsaStateIndexByTimezoneOffset(minutes);
            }
        }

        if (countryIndex == -1) {
            // Locale.getISO3Country gives the three-letter code, matching the ISO3 codes used by
            // the service provider lookup.
            Locale locale = LanguageUtil.instance.getLocale();
            // Locale.getISO3Country returns an ISO 3166 alpha-3 country code
            countryIndex = systemServiceLocator.getServiceProviderManager().getCountryIndexByCountryCode(locale.getISO3Country());
            if (locale.getISO3Country().equals("USA")) {
                stateIndex = applicationServiceLocator.getStateService().getUsaStateIndexByTimezoneOffset(minutes);
            } else {
                stateIndex = -1;
            }
        }

        // Example: a country index of 2 becomes spinner position 3, skipping the placeholder. A
        // disabled spinner (single country, no placeholder) forces -1, so its only entry stays at
        // position 0.
        countryIndex = (countryIndex == -1 || !this.billingCountrySpinner.isEnabled()) ? -1 : countryIndex + 1;
        // Example: state index 4 becomes position 5, because usaStatesAdapter has a null entry at
        // position 0.
        stateIndex = (stateIndex == -1) ? -1 : stateIndex + 1;

        if (countryIndex != -1)
            this.billingCountrySpinner.setSelection(countryIndex);

        if (stateIndex != -1)
            this.billingUsaStateSpinner.setSelection(stateIndex);
    }

    /**
     * Sets cancel callback
     *
     * @param cancelCallback cancel callback
     */
    public void setCancelCallback(OnCancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Sets mandatory callback receiving otp data
     *
     * @param dataObtainedCallback otp data
     */
    public void setDataObtainedCallback(Callback dataObtainedCallback) {
        this.dataObtainedCallback = dataObtainedCallback;
    }

    /**
     * Sets station address country iso3 code
     *
     * @param stationAddressCountryIso3 station address country iso code
     */
    public void setStationAddressCountryIso3(String stationAddressCountryIso3) {
        this.stationAddressCountryIso3 = stationAddressCountryIso3;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The show event is logged only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            AnalyticsUtil.get().log(DrAnalyticEvent.otp_address_page_show);
        }
    }

    /**
     * Shows appropriate message for given region spinner
     */
    public void showRegionValidationError(ValidatedSpinner spinner) {
        // The tag is always a String here: "USA" is set in onViewCreated for the state spinner,
        // and an ISO3 code is set in setupBillingRegionSpinner for the region spinner.
        final String tag = (String) spinner.getTag();

        final int errorResourceId = ValidatorErrorUtil.getRegionRequiredResId(tag);

        final String errorMessage = getString(errorResourceId);

        systemServiceLocator.getApplicationDisplayFactory().showError(errorMessage);
    }

    /**
     * Only visible spinners are checked, and the state spinner is checked first. The first failure
     * shows an error and returns false, so at most one message appears.
     */
    public boolean validateRegionSpinners() {

        if (billingUsaStateSpinnerContainer.getVisibility() == View.VISIBLE && !billingUsaStateSpinner.isValid()) {
            showRegionValidationError(billingUsaStateSpinner);
            return false;
        }

        if (billingRegionSpinnerContainer.getVisibility() == View.VISIBLE && !billingRegionSpinner.isValid()) {
            showRegionValidationError(billingRegionSpinner);
            return false;
        }

        return true;
    }

    /**
     * Data class used to hold OTP Address data
     */
    public static class OtpAdress {
        Long countryId;
        Long usaStateId;

        String address1;
        String address2;
        String city;
        Long timezoneId;
        String zipCode;
        String region;
        String usaStateCode;
        String countryIso2Code;

        boolean shippingSameAsBilling = false;


        public OtpAdress() {
        }

        /**
         * Field-by-field copy. Every field is a Long, a String or a boolean, and those values
         * cannot be changed in place, so later setter calls on either object do not affect the
         * other.
         */
        public OtpAdress createCopy() {
            OtpAdress copy = new OtpAdress();

            copy.usaStateId = this.usaStateId;
            copy.countryId = this.countryId;
            copy.address1 = this.address1;
            copy.address2 = this.address2;
            copy.city = this.city;
            copy.zipCode = this.zipCode;
            copy.timezoneId = this.timezoneId;
            copy.region = this.region;
            copy.usaStateCode = this.usaStateCode;
            copy.countryIso2Code = this.countryIso2Code;
            copy.shippingSameAsBilling = this.shippingSameAsBilling;

            return copy;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public Long getCountryId() {
            return countryId;
        }

        public String getCountryIso2Code() {
            return countryIso2Code;
        }

        public String getRegion() {
            return region;
        }

        public Long getTimezoneId() {
            return timezoneId;
        }

        public String getUsaStateCode() {
            return usaStateCode;
        }

        public Long getUsaStateId() {
            return usaStateId;
        }

        public String getZipCode() {
            return zipCode;
        }

        public boolean isShippingSameAsBilling() {
            return shippingSameAsBilling;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryId(Long countryId) {
            this.countryId = countryId;
        }

        public void setCountryIso2Code(String countryIso2Code) {
            this.countryIso2Code = countryIso2Code;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setShippingSameAsBilling(boolean shippingSameAsBilling) {
            this.shippingSameAsBilling = shippingSameAsBilling;
        }

        public void setTimezoneId(Long timezoneId) {
            this.timezoneId = timezoneId;
        }

        public void setUsaStateCode(String usaStateCode) {
            this.usaStateCode = usaStateCode;
        }

        public void setUsaStateId(Long usaStateId) {
            this.usaStateId = usaStateId;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }
}
