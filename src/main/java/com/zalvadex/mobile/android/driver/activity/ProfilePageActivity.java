/*
 * Shows and edits the logged-in customer's profile and saves it through the customer detail
 * service. The profile covers names, phone numbers, language, billing and shipping addresses,
 * business tax data, password and profile picture. onCreate builds the spinner adapters, sets
 * visibility from configuration, and registers Saripaar rules alongside MaterialEditText field
 * validators. It then fills the form from the cached customer and fetches a fresh copy, which is
 * rendered again. The save menu item runs the validator; its success callback makes further
 * ordered checks, copies the form into the shared customerDetailDto and sends an update whose
 * result is rendered once more. Country picks, tax-country picks and shipping edits keep changing
 * which fields are shown and which rules are registered.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.CustomLabelUtil;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.core.utils.ValidateOnFocusListener;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.core.view.ShippingAddressTextWatcher;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.FocusUtil;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditTextKt;
import com.zalvadex.mobile.android.driver.view.TooltipView;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.validation.EditTextNotEmptyRule;
import com.zalvadex.mobile.android.validation.EditTextWithPatterRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerSelectRule;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerWithPlaceholderSelectRule;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.core.model.api.enums.Gender;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.ProfileDetailsUpdateFormDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StringUtil;
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.exception.ConversionException;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.FloatingActionButton;
import com.rey.material.widget.Switch;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * The lint check is silenced because onOptionsItemSelected switches over R.id values, which that
 * check flags. The class is its own Validator.ValidationListener, so the outcome of the save
 * action comes back to onValidationFailed or onValidationSucceeded.
 */
@SuppressLint("NonConstantResourceId")
public class ProfilePageActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    /**
     * Request code sent with the image picker intent; onActivityResult ignores any result that
     * carries a different code.
     */
    static final int REQUEST_PROFILE_PICTURE = 1;

    /**
     * Read only in onCreateOptionsMenu, where the API online status gives the save item and the
     * editable fields their first enabled state.
     */
    @Inject
    public ApiService apiService;

    @BindView(R.id.b2b_country_selection_customer_name)
    @NotEmpty(messageResId = R.string.validation_business_customer_name)
    ZalvadexEditText b2bCustomerName;

    @Inject
    public ApplicationDisplayFactory applicationDisplayFactory;

    @Inject
    public AuthenticationService authenticationService;

    /**
     * This activity subscribes to the bus in onCreate, and the manage-cards link publishes a
     * CardsPageEvent on it.
     */
    @Inject
    public MBassador<Event<?>> eventService;
    @Inject
    public Picasso picasso;
    @Inject
    public ConfigurationManager configurationManager;
    /**
     * Fetches, updates and deletes the customer, uploads the profile picture and loads tax office
     * codes. Each call reports back through a SimpleApiCallback bound to this activity.
     */
    @Inject
    public OldCustomerDetailService customerDetailService;
    @Inject
    public ServiceProviderManager serviceProviderManager;
    @Inject
    public CustomerRegistrationService customerRegistrationService;
    @Inject
    public BillingSPGlobalProductPricesService billingSPGlobalProductPricesService;
    /**
     * Supplies the USA state list behind both state spinners. It also provides the index lookup
     * that renderCustomerDetailFields shifts by one to step past the placeholder.
     */
    @Inject
    public StateService stateService;
    // Views
    @BindView(R.id.activity_profile_profile_image)
    public ImageView profileImage;
    @BindView(R.id.activity_profile_first_name_text)
    public ZalvadexEditText firstNameText;
    @BindView(R.id.activity_profile_last_name_text)
    public ZalvadexEditText lastNameText;
    /**
     * Shown checked and locked when business input is enabled and the customer already has a B2B
     * account; hidden otherwise. This screen therefore cannot turn a personal account into a
     * business one.
     */
    @BindView(R.id.activity_profile_business)
    CheckBox isBusiness;
    /**
     * Simple business layout with only name and tax number. showBusinessContainer uses it when B2B
     * tax-country selection is off, and b2bCountrySelectionContainer when it is on.
     */
    @BindView(R.id.activity_profile_business_container)
    ViewGroup businessContainer;
    /**
     * Shown only when the customer record has a station owner name, which is written into
     * companyName.
     */
    @BindView(R.id.register_page_company_container)
    ViewGroup companyContainer;
    @BindView(R.id.activity_profile_b2b_country_selection_container)
    ViewGroup b2bCountrySelectionContainer;
    @BindView(R.id.fragment_profile_profiling)
    CheckBox profiling;
    @BindView(R.id.fragment_profile_marketing_updates)
    CheckBox marketingUpdates;
    @BindView(R.id.register_page_company_name)
    TextView companyName;
    @BindView(R.id.activity_profile_business_name)
    @NotEmpty(messageResId = R.string.validation_business_name)
    ZalvadexEditText businessName;
    @BindView(R.id.btn_delete_my_account)
    Button deleteMyAccountButton;
    @BindView(R.id.activity_profile_business_tax)
    @NotEmpty(messageResId = R.string.validation_business_tax)
    ZalvadexEditText businessTaxNumber;
    /**
     * When checked, shipping equals billing: the shipping fields are hidden, their rules are
     * dropped, and onValidationSucceeded skips reading them. Its state is still read at save even
     * when its container is hidden.
     */
    @BindView(R.id.fragment_profile_shipping_address_same)
    public Switch shippingAddressSameSwitch;
    @BindView(R.id.activity_profile_manage_my_cards_container)
    ViewGroup manageMyCardsContainer;
    @BindView(R.id.activity_profile_manage_my_cards)
    TextView manageMyCardsLink;
    @BindView(R.id.activity_profile_gender_container)
    public LinearLayout genderContainer;
    @BindView(R.id.activity_profile_gender_spinner)
    public ValidatedSpinner genderSpinner;
    /**
     * Its value comes from the login type rather than the customer record, and it is disabled in
     * onCreate. The selection is still written back into the dto on save.
     */
    @BindView(R.id.activity_profile_member_role_spinner)
    public ValidatedSpinner memberRoleSpinner;
    @BindView(R.id.fragment_profile_marketing_tooltip)
    View marketingToolTip;
    @BindView(R.id.fragment_profile_marketing_updates_container)
    ViewGroup marketingUpdatesContainer;
    @BindView(R.id.activity_profile_email_text)
    public ZalvadexEditText emailText;
    @BindView(R.id.activity_profile_phone_text)
    public ZalvadexEditText phoneText;
    @BindView(R.id.activity_profile_mobile_phone_text)
    public ZalvadexEditText mobilePhoneText;
    @BindView(R.id.activity_profile_shipping_country_layout)
    public ViewGroup shippingCountryLayout;
    @BindView(R.id.activity_profile_shipping_country_spinner)
    public ValidatedSpinner shippingCountrySpinner;
    @BindView(R.id.activity_profile_shipping_usa_state_spinner)
    public ValidatedSpinner shippingUsaStateSpinner;
    @BindView(R.id.activity_profile_shipping_address_1_text)
    public ZalvadexEditText shippingAddress1Text;
    @BindView(R.id.activity_profile_shipping_address_2_text)
    public ZalvadexEditText shippingAddress2Text;
    @BindView(R.id.activity_profile_shipping_city_text)
    public ZalvadexEditText shippingCityText;
    @BindView(R.id.activity_profile_shipping_zip_code_text)
    public ZalvadexEditText shippingZipcodeText;
    @BindView(R.id.activity_profile_shipping_municipality_text)
    public ZalvadexEditText shippingMunicipalityText;
    @BindView(R.id.activity_profile_shipping_region_spinner)
    public ValidatedSpinner shippingRegionSpinner;
    @BindView(R.id.activity_profile_shipping_region_spinner_container)
    public LinearLayout shippingRegionSpinnerContainer;
    @BindView(R.id.activity_profile_billing_country_spinner)
    public ValidatedSpinner billingCountrySpinner;
    @BindView(R.id.activity_profile_billing_usa_state_spinner)
    public ValidatedSpinner billingUsaStateSpinner;
    @BindView(R.id.activity_profile_billing_address_1_text)
    @NotEmpty(messageResId = R.string.validation_address_required)
    public ZalvadexEditText billingAddress1Text;
    @BindView(R.id.activity_profile_billing_address_2_text)
    public ZalvadexEditText billingAddress2Text;
    @BindView(R.id.activity_profile_billing_city_text)
    @NotEmpty(messageResId = R.string.validation_city_required)
    public ZalvadexEditText billingCityText;
    @BindView(R.id.activity_profile_billing_municipality_text)
    public ZalvadexEditText billingMunicipalityText;
    @BindView(R.id.activity_profile_billing_country_layout)
    public ViewGroup billingCountryLayout;
    @BindView(R.id.activity_profile_billing_zip_code_text)
    public ZalvadexEditText billingZipcodeText;
    @BindView(R.id.activity_profile_billing_region_spinner)
    public ValidatedSpinner billingRegionSpinner;
    @BindView(R.id.activity_profile_billing_region_spinner_container)
    public LinearLayout billingRegionSpinnerContainer;
    /**
     * New password. It may stay empty because its regex validator lets an empty text pass. A
     * change is only attempted when one of the three password fields has text.
     */
    @BindView(R.id.activity_profile_password_text)
    public ZalvadexEditText passwordText;
    @BindView(R.id.activity_profile_password_confirm_text)
    public ZalvadexEditText confirmPasswordText;
    @BindView(R.id.activity_profile_user_locale_spinner)
    public ValidatedSpinner userLocaleSpinner;
    @BindView(R.id.activity_profile_user_locale_container)
    public ViewGroup userLocaleContainer;
    @BindView(R.id.activity_profile_scroll)
    public ScrollView scrollView;
    /**
     * Opens the device image picker to choose a new profile picture.
     */
    @BindView(R.id.button_bt_float_color)
    public FloatingActionButton floatingButton;
    @BindView(R.id.fragment_profile_shipping_address_container)
    public LinearLayout shippingAddressContainer;
    @BindView(R.id.fragment_profile_billing_address_container)
    public LinearLayout billingAddressContainer;
    @BindView(R.id.fragment_profile_shipping_address_same_container)
    public ViewGroup shippingAddressSameContainer;
    @BindView(R.id.activity_profile_billing_usa_state_spinner_container)
    public LinearLayout billingUsaStateSpinnerContainer;
    @BindView(R.id.activity_profile_shipping_usa_state_spinner_container)
    public LinearLayout shippingUsaStateSpinnerContainer;
    @BindView(R.id.activity_profile_billing_municipality_container)
    public LinearLayout billingMunicipalityContainer;
    @BindView(R.id.activity_profile_shipping_municipality_container)
    public LinearLayout shippingMunicipalityContainer;
    @BindView(R.id.fragment_profile_agreement_text)
    public TextView agreementText;
    @BindView(R.id.fragment_profile_agreement_container)
    public ViewGroup agreementContainer;
    /**
     * Current password. onValidationSucceeded requires it whenever a new or confirmation password
     * is typed.
     */
    @BindView(R.id.activity_profile_current_password_text)
    public ZalvadexEditText currentPasswordText;
    @BindView(R.id.activity_profile_billing_address_2_field)
    public LinearLayout billingAddress2Field;
    @BindView(R.id.activity_profile_shipping_address_2_field)
    public LinearLayout shippingAddress2Field;
    @BindView(R.id.activity_profile_phone_field)
    public LinearLayout phoneField;
    @BindView(R.id.fragment_profile_profiling_container)
    ViewGroup profilingContainer;
    /**
     * Null until onCreateOptionsMenu runs and again after onDestroy, hence the null check in
     * updateViewWithApiServiceStatus.
     */
    private MenuItem saveMenuItem;
    /**
     * Built in onCreate. Rules are added to and removed from it for the whole life of the screen
     * as countries, tax countries and shipping fields change.
     */
    private Validator validator;
    private TextFormatSpinnerItemAdapter<MemberRole> memberRolesAdapter;
    private TextFormatSpinnerItemAdapter<Gender> genderSpinnerAdapter;
    private TextFormatSpinnerItemAdapter<CountryDto> countriesAdapter;
    private TextFormatSpinnerItemAdapter<UsaStateDto> usaStatesAdapter;
    /**
     * This adapter and billingRegionAdapter stay null until a country with regions is picked on
     * their side. Each such pick builds a new adapter, and the save and render code treat null as
     * "no region".
     */
    private TextFormatSpinnerItemAdapter<String> shippingRegionAdapter;
    private TextFormatSpinnerItemAdapter<String> billingRegionAdapter;
    private TextFormatSpinnerItemAdapter<String> userLocalesAdapter;
    /**
     * Shared state for the whole screen. Rendering reads it, saving writes the form into it and
     * sends it, and every server response replaces it.
     */
    CustomerDetailDto customerDetailDto;
    @BindView(R.id.b2b_country_selection_country_tax_no)
    ValidatedSpinner b2bCountryTaxNoSpinner;
    @BindView(R.id.b2b_country_selection_vat_reg_no)
    ZalvadexEditText b2bVatRegNo;
    @BindView(R.id.b2b_country_selection_register_no)
    ZalvadexEditText b2bRegistrationNo;
    @BindView(R.id.b2b_country_selection_profession)
    ZalvadexEditText b2bProfession;
    @BindView(R.id.b2b_country_selection_tax_id_number)
    ZalvadexEditText b2bTaxIdNumber;
    @BindView(R.id.b2b_country_selection_tax_office)
    ValidatedSpinner b2bTaxOfficeSpinner;
    private TextFormatSpinnerItemAdapter<Map.Entry<String, String>> b2bTaxOfficeAdapter;
    /**
     * Tax countries from the service provider, with no placeholder added. A spinner position
     * therefore equals the provider's index.
     */
    private TextFormatSpinnerItemAdapter<B2bTaxCountryDto> b2bCountriesAdapter;
    /**
     * Overwritten in onCreate from the service provider. It decides whether the zip rules need a
     * value or only check the format, and whether onValidationSucceeded demands a zip.
     */
    boolean isZipCodeRequired = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class reports that creation must stop, nothing is injected or bound. None
        // of the fields set below exist for this instance.
        if (shouldAbortCreation()) {
            return;
        }

        // Injection must come first, because serviceProviderManager and configurationManager are
        // read a few lines down.
        component().inject(this);

        setContentView(R.layout.activity_profile_page);
        // ButterKnife looks the views up in the inflated layout, so binding must follow
        // setContentView. Before it, every @BindView field is null.
        injectViews();

        // Read once here. It picks the billing zip rule below and the shipping zip rule in
        // updateShippingAddressValidationRules.
        isZipCodeRequired = ObjUtil.isTrue(serviceProviderManager.getServiceProvider().getZipcodeIsRequired());

        // The HTML link text is built only when the cards link is actually shown.
        if (!configurationManager.isHideCardsInDPApp()) {
            manageMyCardsLink.setText(Html.fromHtml(getString(R.string.profile_manage_my_cards)));
        }

        manageMyCardsContainer.setVisibility(configurationManager.isHideCardsInDPApp() ?
                View.GONE : View.VISIBLE);

        setTitle(R.string.menu_item_profile);

        // Registers this activity's handlers with the MBassador bus.
        eventService.subscribe(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Markers are visual only; the real checks come from the field annotations and the
        // validator.put calls. The zip marker is removed again below when the provider does not
        // require a zip.
        ValidationPostfixUtil.setRequiredMarkers(true,
                firstNameText,
                lastNameText,
                emailText,
                mobilePhoneText,
                userLocaleSpinner,
                billingCountrySpinner,
                billingUsaStateSpinner,
                billingAddress1Text,
                billingCityText,
                billingZipcodeText,
                businessName,
                b2bCustomerName,
                businessTaxNumber,
                b2bCountryTaxNoSpinner);

        FocusUtil.setupFocusHandling(this,
                firstNameText,
                lastNameText,
                genderSpinner,
                emailText,
                phoneText,
                mobilePhoneText,
                passwordText,
                confirmPasswordText,
                businessName,
                businessTaxNumber);


        final ServiceProviderDto serviceProvider = serviceProviderManager.getServiceProvider();

        // building the needed spinner data adapters

        memberRolesAdapter = new TextFormatSpinnerItemAdapter<MemberRole>(this) {
            @Override
            public String getText(final MemberRole item) {
                Resources resources = getResources();
                return resources.getString(resources.getIdentifier(String.format("member_role_%s", item), "string", getPackageName()));
            }
        };
        List<MemberRole> memberRoles = new ArrayList<>(EnumSet.allOf(MemberRole.class));
        // A null placeholder goes first, so a role's spinner position is its enum ordinal plus
        // one. That is the position indexOf returns a few lines down.
        memberRoles.add(0, null);
        memberRolesAdapter.addAll(memberRoles);

        genderSpinnerAdapter = new TextFormatSpinnerItemAdapter<Gender>(this) {
            @Override
            public String getText(final Gender gender) {
                // NOT_SPECIFIED doubles as the "select" placeholder. renderCustomerDetailFields
                // removes it once the customer has a real gender.
                if (Gender.NOT_SPECIFIED.equals(gender)) {
                    return getString(R.string.empty_select);
                }
                return EnumUtil.getLocalizedName(ProfilePageActivity.this, gender);
            }
        };
        // No null is added here, unlike for roles and states, because NOT_SPECIFIED fills that
        // slot.
        List<Gender> genders = new ArrayList<>(EnumSet.allOf(Gender.class));
        genderSpinnerAdapter.addAll(genders);

        this.genderContainer.setVisibility(configurationManager.getShowDriverGender() ? View.VISIBLE : View.GONE);

        initB2bCountrySelector();

        countriesAdapter = new TextFormatSpinnerItemAdapter<CountryDto>(this) {
            @Override
            public String getText(final CountryDto item) {
                return item.getName();
            }
        };
        usaStatesAdapter = new TextFormatSpinnerItemAdapter<UsaStateDto>(this) {
            @Override
            public String getText(final UsaStateDto item) {
                return item.getName();
            }
        };

        List<UsaStateDto> states = new ArrayList<>(stateService.getUsaStates());
        // Null placeholder first: the state at index i of the service list sits at spinner
        // position i + 1, which the render code relies on.
        states.add(0, null);
        usaStatesAdapter.addAll(states);

        memberRolesAdapter.setSpinner(memberRoleSpinner);
        genderSpinnerAdapter.setSpinner(genderSpinner);

        // The role comes from the login type, not from stored data. The spinner is then disabled
        // so the user cannot change it.
        final MemberRole memberRoleInit = authenticationService.isLoggedInPayingEntity() ? MemberRole.PRIMARY_MEMBER : MemberRole.MEMBER;
        memberRoleSpinner.setSelection(memberRoles.indexOf(memberRoleInit));
        memberRoleSpinner.setEnabled(false);

        userLocaleContainer.setVisibility(configurationManager.isHideLangSelectorFromCustomer() ? View.GONE : View.VISIBLE);

        List<CountryDto> countries = new ArrayList<>(serviceProvider.getCountryDtos());

        // With several countries, a null placeholder at position 0 forces a choice. With exactly
        // one, that country sits at position 0 and both spinners are locked on it. Example:
        // countries [A, B] become [null, A, B], while [A] stays [A].
        if (countries.size() != 1) {
            countries.add(0, null);
        } else {
            billingCountrySpinner.setEnabled(false);
            shippingCountrySpinner.setEnabled(false);
        }

        countriesAdapter.addAll(countries);

        // Both country spinners share one adapter and both state spinners share another. A
        // position therefore means the same country or state on either side.
        countriesAdapter.setSpinner(shippingCountrySpinner);
        usaStatesAdapter.setSpinner(shippingUsaStateSpinner);
        countriesAdapter.setSpinner(billingCountrySpinner);
        usaStatesAdapter.setSpinner(billingUsaStateSpinner);
        // Country picks show or hide the state and region pickers and, on the shipping side, also
        // refresh the shipping rules.
        billingCountrySpinner.setOnItemSelectedListener((spinner, view, position, id) -> onBillingCountrySelected(position));
        shippingCountrySpinner.setOnItemSelectedListener((spinner, view, position, id) -> onShippingCountrySelected(position));

        validator = new Validator(this);
        validator.setValidationListener(this);

        // Teaches Saripaar to read a ValidatedSpinner as its selected position, which the spinner
        // rules then check. Nothing selected gives -1.
        validator.registerAdapter(ValidatedSpinner.class, new ViewDataAdapter<ValidatedSpinner, Integer>() {
            @Override
            public Integer getData(final ValidatedSpinner view) throws ConversionException {
                return view.getSelectedItemPosition();
            }
        });

        // The billing country, state and region rules are registered once here. The region rule is
        // replaced each time setupBillingRegionSpinner runs.
        validator.put(billingCountrySpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_country_required));
        validator.put(billingUsaStateSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_state_required));
        validator.put(billingRegionSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_county_required));

        boolean isLoggedInEndConsumer = authenticationService.isLoggedInPayingEntity();
        // Checked means shipping mirrors billing, so its rules are dropped and its container is
        // hidden. Unchecked brings the rules back only if configuration makes shipping mandatory,
        // and the container shows only for a paying entity.
        shippingAddressSameSwitch.setOnCheckedChangeListener((view, checked) -> {
            updateShippingAddressValidationRules(!checked && configurationManager.isShippingAddressMandatory());
            shippingAddressContainer.setVisibility(checked || !isLoggedInEndConsumer ? View.GONE : View.VISIBLE);
        });

        //
        //  Updates the shipping address validation rules throughout their lifecycle
        //

        final ShippingAddressTextWatcher shippingAddressTextWatcher = new ShippingAddressTextWatcher() {
            @Override
            public void onTextChanged(boolean shouldUpdateValidationRules) {
                updateShippingAddressValidationRules();
            }
        };

        shippingAddress1Text.addTextChangedListener(shippingAddressTextWatcher);
        shippingAddress2Text.addTextChangedListener(shippingAddressTextWatcher);
        shippingCityText.addTextChangedListener(shippingAddressTextWatcher);
        shippingMunicipalityText.addTextChangedListener(shippingAddressTextWatcher);
        shippingZipcodeText.addTextChangedListener(shippingAddressTextWatcher);

        // Sets the initial switch state, shipping visibility and shipping rules from configuration
        // and login type.
        initShippingAddressValidationRules();

        // Paying entities see the billing address and non-paying ones the shipping address. This
        // overrides the shipping visibility just set, and renderCustomerDetailFields sets it once
        // more from the customer's same-as-billing flag.
        if (configurationManager.showDriverAddress()) {
            billingAddressContainer.setVisibility(isLoggedInEndConsumer ? View.VISIBLE : View.GONE);
            shippingAddressContainer.setVisibility(isLoggedInEndConsumer ? View.GONE : View.VISIBLE);
        } else {
            billingAddressContainer.setVisibility(View.GONE);
            shippingAddressContainer.setVisibility(View.GONE);
        }
        boolean municipalityEnabled = serviceProvider.getShowMunicipalityInAddress();
        billingMunicipalityContainer.setVisibility(municipalityEnabled ? View.VISIBLE : View.GONE);
        shippingMunicipalityContainer.setVisibility(municipalityEnabled ? View.VISIBLE : View.GONE);

        // These helpers are given the validator, so the name rules take part in save validation.
        ZalvadexEditTextKt.initFirstNameValidator(firstNameText, configurationManager, validator);
        ZalvadexEditTextKt.initLastNameValidator(lastNameText, configurationManager, validator);

        passwordText.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordText.setTransformationMethod(new PasswordTransformationMethod());
        // The mobile helper is handed the validator while the landline helper is not. Only the
        // mobile rule can therefore block a save through Saripaar.
        initPhoneVisibility();
        initPhoneValidation();
        initMobilePhoneValidation();

        // Renders at once from the logged-in customer so the form is filled before the fresh copy
        // requested further down arrives.
        customerDetailDto = authenticationService.getLoggedInCustomer();

        renderCustomerDetailFields();

        // These MaterialEditText validators show a format error inside the field. The Saripaar
        // rules below are what decide whether saving may go ahead.
        billingZipcodeText.addValidator(new RegexpValidator(getString(R.string.validation_zip_code_invalid_format),
                RegexPatternKt.getZipRule()));

        billingZipcodeText.setOnFocusChangeListener(new ValidateOnFocusListener());

        shippingZipcodeText.addValidator(new RegexpValidator(getString(R.string.validation_zip_code_invalid_format),
                RegexPatternKt.getZipRule()));

        shippingZipcodeText.setOnFocusChangeListener(new ValidateOnFocusListener());

        // Both registrations use the zip pattern. They differ only in their first flag and in the
        // message: a required message versus a format message. The required marker is removed to
        // match.
        if (isZipCodeRequired) {
            validator.put(billingZipcodeText, new EditTextWithPatterRule(RegexPatternKt.getZipRule(), true, false, R.string.validation_zip_code_required));
        } else {
            ValidationPostfixUtil.setRequiredMarkers(false, billingZipcodeText);
            validator.removeRules(billingZipcodeText);
            validator.put(billingZipcodeText, new EditTextWithPatterRule(RegexPatternKt.getZipRule(), false, false, R.string.validation_zip_code_invalid_format));
        }

        // The terms and privacy links are resolved for the user's language and placed into the
        // agreement text, which then gets a required suffix. The result is rendered as HTML with
        // LinkMovementMethod so its links open on tap.
        String agreement = getString(R.string.dialog_otp_terms_of_service_and_privacy);
        String tosUrl = MultiLangUtil.resolveLocalizedText(configurationManager.getDefaultTermsAndConditionsLink(),
                authenticationService,
                billingSPGlobalProductPricesService);
        String privacyPolicyUrl = MultiLangUtil.resolveLocalizedText(configurationManager.getDefaultPrivacyPolicyMobileLink(),
                authenticationService,
                billingSPGlobalProductPricesService);
        agreement = StringUtil.linkifyUnderlinedLinks(agreement, tosUrl, privacyPolicyUrl);

        CharSequence fullLabel = ValidationPostfixUtil.applyRequiredSuffix(agreement, true);

        agreementText.setText(Html.fromHtml(fullLabel.toString()));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        TooltipView.setVisibilityToAll(configurationManager.showInfoButtonsForTickBoxes(), this,
                R.id.fragment_profile_profiling_tooltip,
                R.id.fragment_profile_agreement_tooltip);

        // The agreement block is for paying entities only. Profiling shares that visibility but
        // stays hidden whenever profiling is disabled.
        int agreementVisibility = authenticationService.isLoggedInPayingEntity() ? View.VISIBLE : View.GONE;
        agreementContainer.setVisibility(agreementVisibility);
        profilingContainer.setVisibility(!customerRegistrationService.isProfilingEnabled() ? View.GONE : agreementVisibility);

        // The pattern and the hint are built from the same configured minimum length, so the hint
        // shown under the field matches the rule it enforces.
        int passwordMinLength = configurationManager.getMinPasswordLength();
        String passwordHint = RegexPatternKt.makePasswordHint(getString(R.string.validation_password_rule), passwordMinLength);
        passwordText.addValidator(new RegexpValidator(passwordHint, RegexPatternKt.getPasswordRule(passwordMinLength)) {
            // An empty field passes, so the password can be left blank to keep the current one.
            // Any text must match the pattern.
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                if (!isEmpty && !super.isValid(text, false)) {
                    return false;
                }
                return true;
            }
        });
        passwordText.setHelperText(passwordHint);
        passwordText.setAutoValidate(true);

        // Compares against the new password text exactly. Two empty fields also pass, since two
        // empty strings are equal.
        confirmPasswordText.addValidator(new METValidator(getString(R.string.validation_password_confirm_not_match)) {
            @Override
            public boolean isValid(CharSequence confirmPassword, boolean isEmpty) {
                return confirmPassword.toString().equals(passwordText.getText().toString());
            }
        });

        confirmPasswordText.setAutoValidate(true);

        // The marketing tooltip follows the same info-button setting as the other tick-box
        // tooltips. The marketing block itself is for paying entities only.
        boolean allowMarketing = configurationManager.showInfoButtonsForTickBoxes();
        marketingToolTip.setVisibility(allowMarketing ? View.VISIBLE : View.GONE);
        marketingUpdatesContainer.setVisibility(isLoggedInEndConsumer ? View.VISIBLE : View.GONE);

        initAddress2Visibility();

        // load customer details
        customerDetailService.findCustomerDetail(new SimpleApiCallback<CustomerDetailDto>(this)
                .success(customerDetail -> {
                    this.customerDetailDto = customerDetail;
                    renderCustomerDetailFields();
                }));

        // The delete button appears only when configuration offers personal-data deletion. Tapping
        // it shows a confirmation dialog first.
        deleteMyAccountButton.setVisibility(configurationManager.getShowDeletePiiOption() ? View.VISIBLE : View.GONE);
        deleteMyAccountButton.setOnClickListener(view -> showDeleteMyAccountDialog());
        // The picture is chosen in the device's image picker, another app that hands back the image's address.
        floatingButton.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                REQUEST_PROFILE_PICTURE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker, and results without a content address.
        if (requestCode != REQUEST_PROFILE_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The upload sends a file, which it deletes afterwards: the picked image is copied into one first.
        File file = new File(getCacheDir(), "profile-picture");
        // try-with-resources closes the picker's stream. RuntimeException is caught too, because a
        // null stream makes Files.copy throw NullPointerException.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // The cache file has a fixed name, so REPLACE_EXISTING lets a second pick overwrite
            // the first.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            // On a copy failure the user sees a generic error and nothing is uploaded.
            applicationDisplayFactory.showError(getString(R.string.common_error));
            return;
        }
        // A loading indicator runs during the upload. The server's answer, a picture address
        // string, goes to showProfilePicture.
        customerDetailService.uploadCustomerProfilePicture(file, new SimpleApiCallback<String>(this)
                .progress(R.string.common_loading)
                .success(this::showProfilePicture));
    }

    /**
     * Stores the new picture on the shared dto so later renders and saves keep it, then loads it
     * with Picasso. The null check covers a dto cleared in onDestroy.
     */
    void showProfilePicture(String picture) {
        if (customerDetailDto != null) {
            customerDetailDto.setProfilePicture(picture);
        }
        picasso.load(picture).into(profileImage);
    }

    void onBillingCountrySelected(int position) {
        // -1 means nothing is selected and a null item is the placeholder; both hide the state and
        // region pickers. Otherwise the ISO3 code decides: "CAN", for example, shows the region
        // picker, which setupBillingRegionSpinner labels for provinces.
        if (position == -1) {
            billingUsaStateSpinnerContainer.setVisibility(View.GONE);
            billingRegionSpinnerContainer.setVisibility(View.GONE);
            return;
        }
        CountryDto country = countriesAdapter.getItem(position);
        if (country == null || country.getIso3Code() == null) {
            billingUsaStateSpinnerContainer.setVisibility(View.GONE);
            billingRegionSpinnerContainer.setVisibility(View.GONE);
            return;
        }
        // Canada, Ireland and Romania pick a region, the USA picks a state
        switch (country.getIso3Code()) {
            case "CAN":
            case "IRL":
            case "ROU":
                billingUsaStateSpinnerContainer.setVisibility(View.GONE);
                billingRegionSpinnerContainer.setVisibility(View.VISIBLE);
                // Rebuilds the region list and its rule for that country on every pick.
                setupBillingRegionSpinner(country.getIso3Code());
                break;
            case "USA":
                billingUsaStateSpinnerContainer.setVisibility(View.VISIBLE);
                billingRegionSpinnerContainer.setVisibility(View.GONE);
                break;
            default:
                billingUsaStateSpinnerContainer.setVisibility(View.GONE);
                billingRegionSpinnerContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Unlike billing, each branch here also refreshes the shipping rules. The placeholder runs the
     * no-argument update, which relaxes the rules again only if every shipping field is blank.
     */
    void onShippingCountrySelected(int position) {
        if (position == -1) {
            updateShippingAddressValidationRules();
            shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
            shippingRegionSpinnerContainer.setVisibility(View.GONE);
            return;
        }
        CountryDto country = countriesAdapter.getItem(position);
        if (country == null || country.getIso3Code() == null) {
            updateShippingAddressValidationRules();
            shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
            shippingRegionSpinnerContainer.setVisibility(View.GONE);
            return;
        }
        // Canada, Ireland and Romania pick a region, the USA picks a state
        switch (country.getIso3Code()) {
            case "CAN":
            case "IRL":
            case "ROU":
                shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
                shippingRegionSpinnerContainer.setVisibility(View.VISIBLE);
                setupShippingRegionSpinner(country.getIso3Code());
                break;
            case "USA":
                shippingUsaStateSpinnerContainer.setVisibility(View.VISIBLE);
                shippingRegionSpinnerContainer.setVisibility(View.GONE);
                break;
            default:
                shippingUsaStateSpinnerContainer.setVisibility(View.GONE);
                shippingRegionSpinnerContainer.setVisibility(View.GONE);
                break;
        }
        // A real country counts as a filled shipping address, so every shipping field becomes
        // required. The region rule set by setupShippingRegionSpinner is left alone by this call.
        updateShippingAddressValidationRules(true);
    }

    /**
     * Clearing the error, the rules and the marker together keeps a previous tax country's
     * requirement from surviving a switch. The other clean and clear helpers do the same for their
     * own fields.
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

    private void clearB2bProfessionVisibility() {

        // The profession rules go through the same Kotlin helper family that adds them in
        // showB2bProfessionVisibility.
        ZalvadexEditTextKt.clearB2bValidator(b2bProfession, validator);
        b2bProfession.setError(null);
    }

    private void clearB2bTaxOfficeVisibility() {
        validator.removeRules(b2bTaxOfficeSpinner);
        ValidationPostfixUtil.setRequiredMarkers(false, b2bTaxOfficeSpinner);
    }

    /**
     * Hiding a tax field also strips its rules, so a hidden field cannot block a save.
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

    private void initAddress2Visibility() {

        boolean showAddress2 = configurationManager.isShowAddress2();
        billingAddress2Field.setVisibility(showAddress2 ? View.VISIBLE : View.GONE);
        shippingAddress2Field.setVisibility(showAddress2 ? View.VISIBLE : View.GONE);
    }

    /**
     * No placeholder is added, so the first tax country is selected by default. A null list from
     * the provider leaves the spinner empty. Every pick recomputes which tax fields are shown and
     * required.
     */
    private void initB2bCountrySelector() {
        b2bCountriesAdapter = new TextFormatSpinnerItemAdapter<B2bTaxCountryDto>(this) {
            @Override
            public String getText(final B2bTaxCountryDto item) {
                return item.getTaxCountryName();
            }
        };

        if (serviceProviderManager.getB2bTaxCountries() != null) {
            b2bCountriesAdapter.addAll(serviceProviderManager.getB2bTaxCountries());
        }
        b2bCountriesAdapter.setSpinner(b2bCountryTaxNoSpinner);
        b2bCountryTaxNoSpinner.setOnItemSelectedListener((spinner, view, position, id) -> updateB2bCountrySelectionContainer());
    }

    private void initMobilePhoneValidation() {
        // The formatting watcher inserts separators as the user types. removeNonNumericFromPhone
        // strips them again before saving.
        mobilePhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        mobilePhoneText.setAutoValidate(true);
        ZalvadexEditTextKt.initMobilePhoneNumberValidator(mobilePhoneText, configurationManager, validator);
    }

    private void initPhoneValidation() {
        phoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phoneText.setAutoValidate(true);
        ZalvadexEditTextKt.initPhoneNumberValidator(phoneText, configurationManager);
    }

    private void initPhoneVisibility() {
        boolean showPhoneFields = configurationManager.isShowPhoneField();
        phoneField.setVisibility(showPhoneFields ? View.VISIBLE : View.GONE);
    }

    /**
     * There are three cases. A paying entity whose provider allows same-as-billing gets the switch
     * from the configuration default, and shipping is required only when the switch is unchecked
     * and configuration mandates it. A paying entity without that permission is handled the same
     * way, but the switch container is hidden. A non-paying login follows configuration alone.
     * Example: paying, allowed, default same gives a checked switch, a hidden container and no
     * shipping rules.
     */
    private void initShippingAddressValidationRules() {
        boolean isUserLoggedIn = authenticationService.isLoggedInPayingEntity();
        boolean spAllows = ObjUtil.isTrue(serviceProviderManager.getServiceProvider().getAllowShippingSameAsBillingAddress());
        shippingAddressSameContainer.setVisibility(isUserLoggedIn && spAllows ? View.VISIBLE : View.GONE);

        boolean shippingSameAsBilling;

        if (isUserLoggedIn) {
            shippingSameAsBilling = configurationManager.isShippingSameAsBillingByDefault();

            shippingAddressContainer.setVisibility(shippingSameAsBilling ? View.GONE : View.VISIBLE);
            shippingAddressSameSwitch.setChecked(shippingSameAsBilling);
            if (spAllows) {
                boolean shippingAddressMandatory = !shippingSameAsBilling && configurationManager.isShippingAddressMandatory();
                updateShippingAddressValidationRules(shippingAddressMandatory);
            } else {
                if (shippingSameAsBilling) {
                    updateShippingAddressValidationRules(false);
                } else {
                    updateShippingAddressValidationRules(configurationManager.isShippingAddressMandatory());
                }
            }
        } else {
            updateShippingAddressValidationRules(configurationManager.isShippingAddressMandatory());
        }
    }

    /**
     * Inflate menu with action bar items
     *
     * @param menu The menu to display
     * @return Whether or not the menu was successfully inflated
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Clear any existing menu items
        menu.clear();

        // Get inflater from this activity's context and use it to inflate the menu resource
        getMenuInflater().inflate(R.menu.save_menu, menu);

        // Set the view reference for later use
        saveMenuItem = menu.findItem(R.id.save_menu_button);

        // Ensure correct initial view state after this point
        updateViewWithApiServiceStatus(apiService.isApiOnline());

        // Explicitly call upon super to do any further processing that might be required
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Drops view, adapter, validator and dto references. Each adapter is detached from its spinner
     * and has change notification turned off before it is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        firstNameText = null;
        lastNameText = null;
        emailText = null;
        memberRoleSpinner = null;
        phoneText = null;
        mobilePhoneText = null;
        userLocaleSpinner = null;
        shippingCountrySpinner = null;
        shippingUsaStateSpinner = null;
        shippingAddress1Text = null;
        shippingAddress2Text = null;
        shippingCityText = null;
        shippingMunicipalityText = null;
        shippingZipcodeText = null;
        billingCountrySpinner = null;
        billingUsaStateSpinner = null;
        billingAddress1Text = null;
        billingAddress2Text = null;
        billingCityText = null;
        billingMunicipalityText = null;
        billingZipcodeText = null;
        passwordText = null;

        confirmPasswordText = null;

        if (countriesAdapter != null) {
            countriesAdapter.setSpinner(null);
            countriesAdapter.setNotifyOnChange(false);
            countriesAdapter.clear();
            countriesAdapter = null;
        }

        if (userLocalesAdapter != null) {
            userLocalesAdapter.setSpinner(null);
            userLocalesAdapter.setNotifyOnChange(false);
            userLocalesAdapter.clear();
            userLocalesAdapter = null;
        }

        if (memberRolesAdapter != null) {
            memberRolesAdapter.setSpinner(null);
            memberRolesAdapter.setNotifyOnChange(false);
            memberRolesAdapter.clear();
            memberRolesAdapter = null;
        }

        if (validator != null) {
            // Stops any asynchronous Saripaar validation before the validator is released.
            validator.cancelAsync();
            validator = null;
        }

        customerDetailDto = null;

        saveMenuItem = null;
    }

    @OnClick({R.id.activity_profile_manage_my_cards})
    public void onManageCardsLinkClick() {
        // Logs the click, then publishes a CardsPageEvent for bus subscribers to act on.
        AnalyticsUtil.get().log(DrAnalyticEvent.profile_manage_cards_button_click);
        eventService.publish(new CardsPageEvent());
    }

    /**
     * Handle action bar item clicks here.
     *
     * @param item The menu item that was selected
     * @return Boolean value indicating if selection was handled
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like back.
                onBackPressed();
                return true;

            case R.id.save_menu_button:
                AnalyticsUtil.get().log(DrAnalyticEvent.profile_save_button_click);
                // The outcome arrives through the listener set in onCreate: onValidationFailed or
                // onValidationSucceeded.
                validator.validate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSocketReconnected() {

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Saripaar's errors are shown through the shared helper, which is given the scroll view
        // along with them.
        ValidatorErrorUtil.showValidationErrors(this, scrollView, applicationDisplayFactory, errors);
    }

    /**
     * Runs after Saripaar has passed. It makes extra ordered checks that stop at the first problem
     * with one error message, writes the form into customerDetailDto and sends the update.
     */
    @Override
    public void onValidationSucceeded() {

        // There is nothing to save once the dto is gone, for example after onDestroy.
        if (customerDetailDto == null) {
            return;
        }

        boolean showGender = configurationManager.getShowDriverGender();
        ProfileDetailsUpdateFormDto updateFormDto = new ProfileDetailsUpdateFormDto();

        String oldPassword = currentPasswordText.getText().toString();
        String newPassword = passwordText.getText().toString();
        String confirmPassword = confirmPasswordText.getText().toString();

        // Text in any of the three password fields starts a change, and then all three are checked
        // in order: current, new, pattern, confirmation, match. Example: typing only the
        // confirmation gives "current password required".
        if (!newPassword.isEmpty() || !oldPassword.isEmpty() || !confirmPassword.isEmpty()) {

            if (oldPassword.isEmpty()) {
                applicationDisplayFactory.showError(getString(R.string.profile_required_current_password));
                return;

            } else if (newPassword.isEmpty()) {
                applicationDisplayFactory.showError(getString(R.string.profile_required_password));
                return;

            } else if (!passwordText.validate()) {
                return;

            } else if (confirmPassword.isEmpty()) {
                applicationDisplayFactory.showError(getString(R.string.profile_required_confirm_password));
                return;

            } else if (!confirmPassword.equals(newPassword)) {
                applicationDisplayFactory.showError(getString(R.string.profile_confirm_password_wrong));
                return;
            }

            // Password data goes into the form only during a change; otherwise the form carries
            // none.
            updateFormDto.setOldPassword(oldPassword);
            updateFormDto.setNewPassword(newPassword);
            updateFormDto.setNewPasswordConfirmation(confirmPassword);
        }

        Boolean municipalityEnabled = serviceProviderManager.getServiceProvider().getShowMunicipalityInAddress();

        boolean isLoggedInEndConsumer = authenticationService.isLoggedInPayingEntity();
        boolean showBillingAddress = configurationManager.showDriverAddress();

        // Business data and the billing address are written only for paying entities.
        if (isLoggedInEndConsumer) {
            boolean isBusinessChecked = isBusiness.isChecked();

            if (isBusinessChecked) {
                // These values go into the shared dto straight away, before the address checks
                // below, which can still stop the save.
                if (configurationManager.showB2BTaxCountrySelection()) {
                    customerDetailDto.setB2bAccountTypeInRegistration(true);
                    customerDetailDto.setCustomerName(b2bCustomerName.getText().toString());
                    customerDetailDto.setTaxNumber(b2bTaxIdNumber.getText().toString());
                    customerDetailDto.setProfession(b2bProfession.getText().toString());
                    // Without a selection, the dto keeps its previous tax country.
                    if (b2bCountryTaxNoSpinner.getSelectedItem() != null) {
                        customerDetailDto.setTaxCountryId(((B2bTaxCountryDto) b2bCountryTaxNoSpinner.getSelectedItem()).getTaxCountryId());
                    }
                    if (b2bTaxOfficeSpinner.getSelectedItem() != null) {
                        // Entries pair a tax office code with its name, and the code (the key) is
                        // what gets saved.
                        Map.Entry<String, String> item = (Map.Entry<String, String>) b2bTaxOfficeSpinner.getSelectedItem();
                        customerDetailDto.setTaxOffice(item.getKey());

                    }
                    customerDetailDto.setVatNumber(b2bVatRegNo.getText().toString());
                    customerDetailDto.setIdentificationNumber(b2bRegistrationNo.getText().toString());
                } else {
                    customerDetailDto.setB2bAccountTypeInRegistration(true);
                    customerDetailDto.setCustomerName(businessName.getText().toString());
                    customerDetailDto.setTaxNumber(businessTaxNumber.getText().toString());
                }
            }


            if (showBillingAddress) {
                // "Not set" covers an empty adapter, no selection (-1) and the null placeholder.
                // The region adapter also counts as not set while it is null, before any region
                // country has been picked.
                boolean isBillingCountryNotSet = countriesAdapter.getCount() <= 0
                        || billingCountrySpinner.getSelectedItemPosition() == -1
                        || billingCountrySpinner.getSelectedItem() == null;

                boolean isBillingUsaStateNotSet = usaStatesAdapter.getCount() <= 0
                        || billingUsaStateSpinner.getSelectedItemPosition() == -1
                        || billingUsaStateSpinner.getSelectedItem() == null;

                boolean isBillingRegionNotSet = billingRegionAdapter == null
                        || billingRegionAdapter.getCount() <= 0
                        || billingRegionSpinner.getSelectedItemPosition() == -1
                        || billingRegionSpinner.getSelectedItem() == null;

                String billingAddress1 = billingAddress1Text.getText().toString();
                String billingAddress2 = billingAddress2Text.getText().toString();
                String billingCity = billingCityText.getText().toString();
                String billingMunicipality = billingMunicipalityText.getText().toString();
                String billingZipcode = billingZipcodeText.getText().toString();

                if (isBillingCountryNotSet || billingAddress1.isEmpty() || billingCity.isEmpty() ||
                        ((billingZipcode.isEmpty() && isZipCodeRequired))) {
                    if (isBillingCountryNotSet) {
                        applicationDisplayFactory.showError(getString(R.string.profile_required_bil_country));
                    } else if (billingAddress1.isEmpty()) {
                        applicationDisplayFactory.showError(getString(R.string.profile_required_bil_address));
                    } else if (billingCity.isEmpty()) {
                        applicationDisplayFactory.showError(getString(R.string.profile_required_bil_city));
                    } else if ((billingZipcode.isEmpty() && isZipCodeRequired)) {
                        applicationDisplayFactory.showError(getString(R.string.profile_required_bil_zip));
                    }

                    return;
                }

                if (!isBillingCountryNotSet) {
                    customerDetailDto.setBillingAddressCountryId(((CountryDto) billingCountrySpinner.getSelectedItem()).getId());
                } else {
                    customerDetailDto.setBillingAddressCountryId(null);
                }

                // A state is sent as both id and code. When none is chosen, both are cleared to
                // null.
                if (!isBillingUsaStateNotSet) {
                    customerDetailDto.setBillingAddressUsaStateId(((UsaStateDto) billingUsaStateSpinner.getSelectedItem()).getId());
                    customerDetailDto.setBillingAddressUsaStateCode(((UsaStateDto) billingUsaStateSpinner.getSelectedItem()).getCode());
                } else {
                    customerDetailDto.setBillingAddressUsaStateId(null);
                    customerDetailDto.setBillingAddressUsaStateCode(null);
                }

                if (!isBillingRegionNotSet) {
                    customerDetailDto.setBillingAddressRegion((String) billingRegionSpinner.getSelectedItem());
                } else {
                    customerDetailDto.setBillingAddressRegion(null);
                }

                customerDetailDto.setBillingAddressAddress1(billingAddress1);
                customerDetailDto.setBillingAddressAddress2(billingAddress2);
                customerDetailDto.setBillingAddressCity(billingCity);
                // With municipality disabled, the dto keeps whatever municipality it already had.
                if (municipalityEnabled) {
                    customerDetailDto.setBillingAddressMunicipality(billingMunicipality);
                }
                customerDetailDto.setBillingAddressZipCode(billingZipcode);
                customerDetailDto.setBillingAddressTimezoneId(null);
                // The marketing subscription is saved only inside this billing block.
                customerDetailDto.setSubscribeToEmailUpdates(marketingUpdates.isChecked());
            }
        }

        // Shipping is read for any login type when the switch is off and addresses are shown.
        if (!shippingAddressSameSwitch.isChecked() && showBillingAddress) {
            boolean isShippingCountryNotSet = countriesAdapter.getCount() <= 0
                    || shippingCountrySpinner.getSelectedItemPosition() == -1
                    || shippingCountrySpinner.getSelectedItem() == null;

            boolean isShippingUsaStateNotSet = usaStatesAdapter.getCount() <= 0
                    || shippingUsaStateSpinner.getSelectedItemPosition() == -1
                    || shippingUsaStateSpinner.getSelectedItem() == null;

            boolean isShippingRegionNotSet = shippingRegionAdapter == null
                    || shippingRegionAdapter.getCount() <= 0
                    || shippingRegionSpinner.getSelectedItemPosition() == -1
                    || shippingRegionSpinner.getSelectedItem() == null;

            String shippingAddress1 = shippingAddress1Text.getText().toString();
            String shippingAddress2 = shippingAddress2Text.getText().toString();
            String shippingCity = shippingCityText.getText().toString();
            String shippingMunicipality = shippingMunicipalityText.getText().toString();
            String shippingZipcode = shippingZipcodeText.getText().toString();

            if (configurationManager.isShippingAddressMandatory()) {
                if (isShippingCountryNotSet) {
                    applicationDisplayFactory.showError(getString(R.string.profile_required_ship_country));
                    return;
                } else if (shippingAddress1.isEmpty()) {
                    applicationDisplayFactory.showError(getString(R.string.profile_required_ship_address));
                    return;
                } else if (shippingCity.isEmpty()) {
                    applicationDisplayFactory.showError(getString(R.string.profile_required_ship_city));
                    return;
                } else if ((shippingZipcode.isEmpty() && isZipCodeRequired)) {
                    applicationDisplayFactory.showError(getString(R.string.profile_required_ship_zip));
                    return;
                }
            } else {
                boolean isAnyAddressFieldFilled = !isShippingCountryNotSet ||
                        !shippingAddress1.isEmpty() ||
                        !shippingCity.isEmpty();

                if (isAnyAddressFieldFilled) {
                    if (isShippingCountryNotSet) {
                        applicationDisplayFactory.showError(getString(R.string.profile_required_ship_country));
                        return;
                    } else if (shippingAddress1.isEmpty()) {
                        applicationDisplayFactory.showError(getString(R.string.profile_required_ship_address));
                        return;
                    } else if (shippingCity.isEmpty()) {
                        applicationDisplayFactory.showError(getString(R.string.profile_required_ship_city));
                        return;
                    }
                }
            }

            if (!isShippingCountryNotSet) {
                customerDetailDto.setShippingAddressCountryId(((CountryDto) shippingCountrySpinner.getSelectedItem()).getId());
            } else {
                customerDetailDto.setShippingAddressCountryId(null);
            }

            if (!isShippingUsaStateNotSet) {
                customerDetailDto.setShippingAddressUsaStateId(((UsaStateDto) shippingUsaStateSpinner.getSelectedItem()).getId());
                customerDetailDto.setShippingAddressUsaStateCode(((UsaStateDto) shippingUsaStateSpinner.getSelectedItem()).getCode());
            } else {
                customerDetailDto.setShippingAddressUsaStateId(null);
                customerDetailDto.setShippingAddressUsaStateCode(null);
            }

            if (!isShippingRegionNotSet) {
                customerDetailDto.setShippingAddressRegion((String) shippingRegionSpinner.getSelectedItem());
            } else {
                customerDetailDto.setShippingAddressRegion(null);
            }

            customerDetailDto.setShippingAddressAddress1(shippingAddress1);

            if (shippingAddress2.isEmpty()) {
                customerDetailDto.setShippingAddressAddress2("5fbd3605-9340-45d6-bf35-0494048b72dd");
            } else {
                customerDetailDto.setShippingAddressAddress2(shippingAddress2);
            }
            customerDetailDto.setShippingAddressCity(shippingCity);
            if (municipalityEnabled) {
                customerDetailDto.setShippingAddressMunicipality(shippingMunicipality);
            }
            if (shippingZipcode.isEmpty()) {
                customerDetailDto.setShippingAddressZipCode("5fbd3605-9340-45d6-bf35-0494048b72dd");
            } else {
                customerDetailDto.setShippingAddressZipCode(shippingZipcode);
            }
            customerDetailDto.setShippingAddressTimezoneId(null);
        }

        // The same-as-billing flag is written only for paying entities with addresses shown.
        if (isLoggedInEndConsumer && showBillingAddress) {
            customerDetailDto.setShippingAddressSameAsBillingAddress(shippingAddressSameSwitch.isChecked());
        }

        // Names are trimmed, so stray leading or trailing spaces are not saved.
        customerDetailDto.setFirstName(firstNameText.getText().toString().trim());
        customerDetailDto.setLastName(lastNameText.getText().toString().trim());

        // A hidden gender leaves the dto's gender as it was.
        if (showGender) {
            customerDetailDto.setGender(((Gender) genderSpinner.getSelectedItem()));
        }


        // The placeholder position saves no role.
        if (memberRoleSpinner.getSelectedItemPosition() != -1
                && memberRoleSpinner.getSelectedItem() != null) {
            customerDetailDto.setMemberRole((MemberRole) memberRoleSpinner.getSelectedItem());
        } else {
            customerDetailDto.setMemberRole(null);
        }

        // Example: "+1 (555) 123-4567" is saved as "+15551234567".
        customerDetailDto.setPhone1(removeNonNumericFromPhone(phoneText.getText().toString()));
        customerDetailDto.setMobilePhone(removeNonNumericFromPhone(mobilePhoneText.getText().toString()));


        // No selection, or the placeholder, saves a null locale.
        if (userLocaleSpinner.getSelectedItemPosition() != -1
                && userLocaleSpinner.getSelectedItem() != null) {
            customerDetailDto.setUserLocale((String) userLocaleSpinner.getSelectedItem());
        } else {
            customerDetailDto.setUserLocale(null);
        }

        customerDetailDto.setUserAcceptedProfiling(profiling.isChecked());

        updateFormDto.setCustomerDetailDto(customerDetailDto);

        // Success renders the returned record through updateCustomerDetail; failure shows a
        // localized error.
        customerDetailService.updateCustomerDetail(updateFormDto, new SimpleApiCallback<CustomerDetailDto>(this)
                .success(this::updateCustomerDetail)
                .error(this::showCustomerDetailUpdateError));

    }

    void showCustomerDetailUpdateError(ErrorType errorType, String message) {
        // A null error type falls back to the generic unexpected-error text.
        if (errorType == null) {
            applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, ErrorType.UNEXPECTED_ERROR));
        } else {
            applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, errorType));
        }
    }

    /**
     * Only parentheses, spaces, dashes and plus signs are removed; any other character, such as a
     * dot, stays. A leading plus is put back. Example: "(020) 7946-0000" becomes "02079460000",
     * while "+1 555.0100" becomes "+1555.0100".
     */
    public String removeNonNumericFromPhone(String phoneNumber) {
        String result = phoneNumber
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "")
                .replace("-", "")
                .replace("+", "");

        if (phoneNumber.startsWith("+")) {
            result = "+" + result;
        }

        return result;
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        // Reports to the base class that this screen needs a logged-in user.
        return true;
    }

    /**
     * Updates the view when the API service status is updated
     *
     * @param isApiOnline Whether or not the API service is online
     */
    @Override
    public void updateViewWithApiServiceStatus(final boolean isApiOnline) {
        // The menu may not exist yet; in that case only the fields are updated.
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(isApiOnline);
        }
        if (serviceProviderManager.getServiceProvider() != null) {
            List<CountryDto> countries = new ArrayList<>(serviceProviderManager.getServiceProvider().getCountryDtos());
            // A lone country keeps both country spinners locked whatever the API status, matching
            // onCreate.
            if (countries.size() != 1) {
                shippingCountrySpinner.setEnabled(isApiOnline);
                billingCountrySpinner.setEnabled(isApiOnline);
            }
        }
        // Fields can be edited only while the API is online.
        firstNameText.setEnabled(isApiOnline);
        lastNameText.setEnabled(isApiOnline);
        phoneText.setEnabled(isApiOnline);
        mobilePhoneText.setEnabled(isApiOnline);
        userLocaleSpinner.setEnabled(isApiOnline);
        shippingUsaStateSpinner.setEnabled(isApiOnline);
        shippingAddress1Text.setEnabled(isApiOnline);
        shippingAddress2Text.setEnabled(isApiOnline);
        shippingCityText.setEnabled(isApiOnline);
        shippingMunicipalityText.setEnabled(isApiOnline);
        shippingZipcodeText.setEnabled(isApiOnline);
        billingUsaStateSpinner.setEnabled(isApiOnline);
        billingAddress1Text.setEnabled(isApiOnline);
        billingAddress2Text.setEnabled(isApiOnline);
        billingCityText.setEnabled(isApiOnline);
        billingMunicipalityText.setEnabled(isApiOnline);
        billingZipcodeText.setEnabled(isApiOnline);
        passwordText.setEnabled(isApiOnline);
        confirmPasswordText.setEnabled(isApiOnline);
    }

    private void clearB2bCountrySelectionFields() {
        // Every tax field is hidden and stripped of its rules before the selected country shows
        // its own.
        hideB2bTaxIdNumberVisibility();
        hideB2bVatRegNo();
        hideB2bRegistrationNo();
        hideB2bProfessionVisibility();
        hideB2bTaxOfficeVisibility();
    }

    private boolean needToInitShippingAddressValidationRules() {
        // True only when every shipping text is empty and the country spinner holds no item, which
        // is what the placeholder gives.
        return shippingAddress1Text.textIsEmpty()
                && shippingAddress2Text.textIsEmpty()
                && shippingCityText.textIsEmpty()
                && shippingMunicipalityText.textIsEmpty()
                && shippingZipcodeText.textIsEmpty()
                && shippingCountrySpinner.getSelectedItem() == null;
    }

    /**
     * Method for send {@link CustomerDetailDto} data to UI components
     */
    synchronized void renderCustomerDetailFields() {
        // The method is synchronized, so two calls never run interleaved; it runs from onCreate
        // and from the server callbacks. It copies dto values into the views, and spinners are
        // positioned by index lookups that account for placeholders.
        Boolean municipalityEnabled = serviceProviderManager.getServiceProvider().getShowMunicipalityInAddress();

        if (customerDetailDto.getStationOwnerName() != null) {
            companyContainer.setVisibility(View.VISIBLE);
            companyName.setText(customerDetailDto.getStationOwnerName());
        } else {
            companyContainer.setVisibility(View.GONE);
        }

        firstNameText.setText(customerDetailDto.getFirstName());
        lastNameText.setText(customerDetailDto.getLastName());

        // Once a real gender is known, the placeholder is removed for good. The position is looked
        // up after the removal, so it is not off by one.
        if (customerDetailDto.getGender() != null && customerDetailDto.getGender() != Gender.NOT_SPECIFIED) {
            genderSpinnerAdapter.remove(Gender.NOT_SPECIFIED);
        }

        genderSpinner.setSelection(genderSpinnerAdapter.getPosition(customerDetailDto.getGender()));
        emailText.setText(customerDetailDto.getEmail());
        phoneText.setText(customerDetailDto.getPhone1());
        mobilePhoneText.setText(customerDetailDto.getMobilePhone());

        // The language list and its rule are rebuilt on every render.
        initLanguageSelector();

        Long shippingCountryId = customerDetailDto.getShippingAddressCountryId();
        // Without a stored country, position 0 is picked: the placeholder, or the only country.
        if (shippingCountryId != null) {
            shippingCountrySpinner.setSelection(countryPosition(shippingCountryId));
        } else {
            shippingCountrySpinner.setSelection(0);
        }

        Long shippingUsaStateId = customerDetailDto.getShippingAddressUsaStateId();
        // Example: a stored state at index 4 of the service list is spinner position 5.
        if (shippingUsaStateId != null) {
            // first selection is always the "Select" placeholder
            shippingUsaStateSpinner.setSelection(stateService.getUsaStateIndexById(shippingUsaStateId) + 1);
        } else {
            shippingUsaStateSpinner.setSelection(0);
        }

        String shippingRegion = customerDetailDto.getShippingAddressRegion();
        // A region is selected only if the matching adapter already exists, meaning a region
        // country was picked before this render.
        if (shippingRegionAdapter != null && shippingRegion != null && !shippingRegion.isEmpty()) {
            shippingRegionSpinner.setSelection(shippingRegionAdapter.getPosition(shippingRegion));
        }

        shippingAddress1Text.setText(customerDetailDto.getShippingAddressAddress1());
        shippingAddress2Text.setText(customerDetailDto.getShippingAddressAddress2());
        shippingCityText.setText(customerDetailDto.getShippingAddressCity());

        if (municipalityEnabled) {
            shippingMunicipalityText.setText(customerDetailDto.getShippingAddressMunicipality());
        }

        shippingZipcodeText.setText(customerDetailDto.getShippingAddressZipCode());

        Long billingCountryId = customerDetailDto.getBillingAddressCountryId();
        // Unlike shipping, a missing billing country leaves the spinner where it was.
        if (billingCountryId != null) {
            billingCountrySpinner.setSelection(countryPosition(billingCountryId));
        }

        Long billingUsaStateId = customerDetailDto.getBillingAddressUsaStateId();
        if (billingUsaStateId != null) {
            // first selection is always the "Select" placeholder
            billingUsaStateSpinner.setSelection(stateService.getUsaStateIndexById(billingUsaStateId) + 1);
        }

        String billingRegion = customerDetailDto.getBillingAddressRegion();
        if (billingRegionAdapter != null && billingRegion != null && !billingRegion.isEmpty()) {
            billingRegionSpinner.setSelection(billingRegionAdapter.getPosition(billingRegion));
        }

        billingAddress1Text.setText(customerDetailDto.getBillingAddressAddress1());
        billingAddress2Text.setText(customerDetailDto.getBillingAddressAddress2());
        billingCityText.setText(customerDetailDto.getBillingAddressCity());

        if (municipalityEnabled) {
            billingMunicipalityText.setText(customerDetailDto.getBillingAddressMunicipality());
        }

        billingZipcodeText.setText(customerDetailDto.getBillingAddressZipCode());
        // Both the switch and the shipping container follow the stored same-as-billing flag.
        shippingAddressSameSwitch.setChecked(customerDetailDto.getShippingAddressSameAsBillingAddress());
        shippingAddressContainer.setVisibility(customerDetailDto.getShippingAddressSameAsBillingAddress() ? View.GONE : View.VISIBLE);

        if (ObjUtil.isNotEmpty(customerDetailDto.getProfilePicture())) {
            picasso.load(customerDetailDto.getProfilePicture()).into(profileImage);
        }

        // B2B details appear only with B2B input enabled, a B2B account and a paying login.
        if (configurationManager.showB2bInput() && ObjUtil.isTrue(customerDetailDto.getB2bAccountType())
                && authenticationService.isLoggedInPayingEntity()) {
            isBusiness.setChecked(true);
            isBusiness.setEnabled(false);
            showBusinessContainer();
        } else {
            isBusiness.setVisibility(View.GONE);
        }

        // Both boxes start from the stored flags and are read back on save.
        profiling.setChecked(ObjUtil.isTrue(customerDetailDto.getUserAcceptedProfiling()));
        marketingUpdates.setChecked(ObjUtil.isTrue(customerDetailDto.getSubscribeToEmailUpdates()));
    }

    private void setupBillingRegionSpinner(String countryIso3Code) {
        // The region names for the ISO3 code get a null placeholder first and are placed in a new
        // adapter. Example: "CAN" gives [null, the provider's Canadian regions] with the province
        // label and message.
        List<String> regionNames = new ArrayList<>(serviceProviderManager.getRegionNames(countryIso3Code));
        regionNames.add(0, null);

        billingRegionAdapter = new TextFormatSpinnerItemAdapter<String>(this) {
            @Override
            public String getText(final String item) {
                return item;
            }
        };
        billingRegionAdapter.addAll(regionNames);
        billingRegionAdapter.setSpinner(billingRegionSpinner);

        int rangeMessageId;
        // Callers here pass only CAN, IRL or ROU, so the default branch just supplies a generic
        // message.
        switch (countryIso3Code) {
            case "CAN":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                billingRegionSpinner.setIsRequired(true);
                rangeMessageId = R.string.validation_province_required;
                break;

            case "ROU":
            case "IRL":
                billingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                billingRegionSpinner.setIsRequired(true);
                rangeMessageId = R.string.validation_county_required;
                break;

            default:
                rangeMessageId = R.string.validation_region_required;
                break;
        }

        // The ISO3 code is kept as the spinner's tag.
        billingRegionSpinner.setTag(countryIso3Code);
        ValidationPostfixUtil.setRequiredMarkers(true, billingRegionSpinner);
        // The old rule is removed before the new one is added, so exactly one billing region rule
        // stays registered. Billing regions are always required.
        validator.removeRules(billingRegionSpinner);
        validator.put(billingRegionSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(rangeMessageId));
    }

    private void setupShippingRegionSpinner(String countryIso3Code) {
        List<String> regionNames = new ArrayList<>(serviceProviderManager.getRegionNames(countryIso3Code));
        regionNames.add(0, null);

        shippingRegionAdapter = new TextFormatSpinnerItemAdapter<String>(this) {
            @Override
            public String getText(final String item) {
                return item;
            }
        };
        shippingRegionAdapter.addAll(regionNames);
        shippingRegionAdapter.setSpinner(shippingRegionSpinner);

        int rangeMessageId;
        switch (countryIso3Code) {
            case "CAN":
                shippingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_provinces));
                shippingRegionSpinner.setIsRequired(true);
                rangeMessageId = R.string.validation_province_required;
                break;

            case "ROU":
            case "IRL":
                shippingRegionSpinner.setLabel(getString(R.string.fragment_reg_payment_counties));
                shippingRegionSpinner.setIsRequired(true);
                rangeMessageId = R.string.validation_county_required;
                break;

            default:
                rangeMessageId = R.string.validation_region_required;
                break;
        }

        shippingRegionSpinner.setTag(countryIso3Code);
        // Unlike billing, the region is required only when configuration makes shipping mandatory.
        // updateShippingAddressValidationRules does not touch this rule, so flipping the switch
        // does not remove it.
        validator.removeRules(shippingRegionSpinner);
        ValidationPostfixUtil.setRequiredMarkers(false, shippingRegionSpinner);
        if (configurationManager.isShippingAddressMandatory()) {
            ValidationPostfixUtil.setRequiredMarkers(true, shippingRegionSpinner);
            validator.put(shippingRegionSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(rangeMessageId));
        }
    }

    private void showB2bProfessionVisibility(B2bTaxCountryDto taxCountryDto) {
        // A shown field starts clean, and a rule is added only when the tax country marks the
        // field mandatory. The message is built from the field's current hint, which
        // updateB2bLabels has set.
        if (ObjUtil.isTrue(taxCountryDto.getProfessionShow())) {
            clearB2bProfessionVisibility();
            b2bProfession.setVisibility(View.VISIBLE);

            if (ObjUtil.isTrue(taxCountryDto.getProfessionMandatory())) {
                final String validationMessage = getString(R.string.validation_social_security_required, b2bProfession.getHint().toString());
                ZalvadexEditTextKt.addB2bValidator(b2bProfession, validator, validationMessage);
            }
        }
    }

    private void showB2bRegistrationNo(B2bTaxCountryDto taxCountryDto) {
        if (ObjUtil.isTrue(taxCountryDto.getIdentificationNumberShow())) {
            cleanB2bRegistrationNo();
            b2bRegistrationNo.setVisibility(View.VISIBLE);

            if (ObjUtil.isTrue(taxCountryDto.getIdentificationNumberMandatory())) {
                final String validationMessage = getString(R.string.validation_social_security_required, b2bRegistrationNo.getHint().toString());
                ZalvadexEditTextKt.addB2bValidator(b2bRegistrationNo, validator, validationMessage);
            }
        }
    }

    private void showB2bTaxIdNumberVisibility(B2bTaxCountryDto taxCountryDto) {
        if (ObjUtil.isTrue(taxCountryDto.getTaxNumberShow())) {
            cleanB2bTaxIdNumberVisibility();
            b2bTaxIdNumber.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(taxCountryDto.getTaxNumberMandatory())) {
                final String validationMessage = getString(R.string.validation_social_security_required, b2bTaxIdNumber.getHint().toString());
                ZalvadexEditTextKt.addB2bValidator(b2bTaxIdNumber, validator, validationMessage);
            }
        }
    }

    private void showB2bTaxOfficeVisibility(B2bTaxCountryDto taxCountryDto) {
        if (ObjUtil.isTrue(taxCountryDto.getTaxOfficeShow())) {
            clearB2bTaxOfficeVisibility();
            b2bTaxOfficeSpinner.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(taxCountryDto.getTaxOfficeMandatory())) {
                // The spinner's message is built from its label, and its rule rejects the
                // placeholder.
                final String errorMessage = getString(R.string.validation_social_security_required, b2bTaxOfficeSpinner.getLabel());
                ValidationPostfixUtil.setRequiredMarkers(true, b2bTaxOfficeSpinner);
                validator.put(b2bTaxOfficeSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(errorMessage));
            }
        }
    }

    private void showB2bVatRegNo(B2bTaxCountryDto taxCountryDto) {
        if (ObjUtil.isTrue(taxCountryDto.getVatNumberShow())) {
            cleanB2bVatRegNo();
            b2bVatRegNo.setVisibility(View.VISIBLE);
            if (ObjUtil.isTrue(taxCountryDto.getVatNumberMandatory())) {
                // Unlike the other tax fields, the VAT hint first goes through applyRequiredSuffix
                // with false before it is placed in the message.
                String validationMessage = ValidationPostfixUtil.applyRequiredSuffix(b2bVatRegNo.getHint().toString(), false);
                validationMessage = getString(R.string.validation_social_security_required, validationMessage);
                ZalvadexEditTextKt.addB2bValidator(b2bVatRegNo, validator, validationMessage);
            }
        }
    }

    private void showBusinessContainer() {
        // Fills the business fields from the dto. With tax-country selection on, the tax-country
        // spinner is positioned by the provider index, since there is no placeholder, and locked
        // when only one option exists. The fields are then recomputed for that country.
        boolean isBusinessChecked = isBusiness.isChecked();

        if (configurationManager.showB2BTaxCountrySelection()) {
            b2bCountrySelectionContainer.setVisibility(isBusinessChecked ? View.VISIBLE : View.GONE);

            b2bCustomerName.setText(customerDetailDto.getCustomerName());
            b2bTaxIdNumber.setText(customerDetailDto.getTaxNumber());
            b2bCountryTaxNoSpinner.setSelection(serviceProviderManager.getB2bTaxCountryIndexById(customerDetailDto.getTaxCountryId()));
            b2bCountryTaxNoSpinner.setEnabled(b2bCountriesAdapter.getCount() != 1);
            b2bVatRegNo.setText(customerDetailDto.getVatNumber());
            b2bRegistrationNo.setText(customerDetailDto.getIdentificationNumber());
            b2bProfession.setText(customerDetailDto.getProfession());
            updateB2bCountrySelectionContainer();

        } else {
            businessContainer.setVisibility(isBusinessChecked ? View.VISIBLE : View.GONE);

            businessName.setText(customerDetailDto.getCustomerName());
            businessTaxNumber.setText(customerDetailDto.getTaxNumber());
        }
    }

    void showDeleteMyAccountDialog() {
        AlertDialog deleteMyAccountDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.activity_account_delete_my_account_dialog_header)
                .setMessage(R.string.activity_account_delete_my_account_dialog_body)
                .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.activity_account_delete_my_account_dialog_action_button, (dialog, which) -> deleteMyAccountButton())
                .create();
        // The buttons are recoloured in the show listener because AlertDialog only creates them
        // when it is shown; before that, getButton returns null. The cancel button just closes the
        // dialog.
        deleteMyAccountDialog.setOnShowListener(dialogInterface -> {
            //noinspection ConstantConditions
            deleteMyAccountDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.dialog_negative_alt));
            //noinspection ConstantConditions
            deleteMyAccountDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.dialog_positive));
        });
        deleteMyAccountDialog.show();
    }

    void deleteMyAccountButton() {
        // Shows progress while the request runs, and a confirmation message when it succeeds.
        customerDetailService.deleteMyAccount(new SimpleApiCallback<>(this).progress(R.string.common_loading)
                .success(this::showDeleteAccountSuccessMessage));
    }

    void showDeleteAccountSuccessMessage(Object notUsed) {
        systemServiceLocator.getApplicationDisplayFactory().showMessage(getString(R.string.activity_account_delete_my_account_success_message));
    }

    void updateB2bCountrySelectionContainer() {
        // The order is: clear everything, set the labels, then handle each field. Labels must come
        // first because the show methods build their error messages from the hints and labels.
        // With no tax country selected, all fields stay hidden.
        clearB2bCountrySelectionFields();
        B2bTaxCountryDto taxCountry = (B2bTaxCountryDto) b2bCountryTaxNoSpinner.getSelectedItem();
        if (taxCountry == null) {
            return;
        }
        updateB2bLabels(taxCountry);
        showB2bTaxIdNumberVisibility(taxCountry);
        showB2bVatRegNo(taxCountry);
        showB2bRegistrationNo(taxCountry);
        showB2bProfessionVisibility(taxCountry);
        showB2bTaxOfficeVisibility(taxCountry);

        // Tax office codes load asynchronously; onTaxOfficeCodesLoaded fills the spinner when they
        // arrive.
        if (ObjUtil.isTrue(taxCountry.getTaxOfficeShow())) {
            customerDetailService.findTaxOfficeCodes(taxCountry.getTaxCountryIso3Code(),
                    new SimpleApiCallback<Map<String, String>>(this).progress(R.string.common_loading).success(this::onTaxOfficeCodesLoaded));
        }
    }

    void onTaxOfficeCodesLoaded(Map<String, String> taxOffices) {
        // Skips the work for an activity that is closing.
        if (isFinishing()) {
            return;
        }
        b2bTaxOfficeAdapter = new TextFormatSpinnerItemAdapter<Map.Entry<String, String>>(this) {
            @Override
            public String getText(final Map.Entry<String, String> item) {
                return item.getValue();
            }
        };
        // Entries are sorted by name with a placeholder first. Example: {"02": "B", "01": "A"}
        // becomes [null, 01=A, 02=B]. A null or empty map leaves only the placeholder.
        if (taxOffices != null && !taxOffices.isEmpty()) {
            List<Map.Entry<String, String>> entries = new ArrayList<>(taxOffices.entrySet());
            // tax offices are listed by name
            Collections.sort(entries, (first, second) -> first.getValue().compareTo(second.getValue()));
            entries.add(0, null);
            b2bTaxOfficeAdapter.addAll(entries);
            b2bTaxOfficeAdapter.setSpinner(b2bTaxOfficeSpinner);
            if (customerDetailDto.getTaxOffice() != null && !customerDetailDto.getTaxOffice().isEmpty()) {
                // ImmutablePair is a Map.Entry whose equals compares key and value, so it finds
                // the map entry with the stored code and its name.
                ImmutablePair<String, String> selected = new ImmutablePair<>(customerDetailDto.getTaxOffice(),
                        taxOffices.get(customerDetailDto.getTaxOffice()));
                b2bTaxOfficeSpinner.setSelection(b2bTaxOfficeAdapter.getPosition(selected));
            }
        } else {
            List<Map.Entry<String, String>> entries = new ArrayList<>();
            entries.add(0, null);
            b2bTaxOfficeAdapter.addAll(entries);
            b2bTaxOfficeAdapter.setSpinner(b2bTaxOfficeSpinner);
        }
    }

    private void updateB2bLabels(B2bTaxCountryDto item) {
        // Each hint or label is resolved from a default string resource and the tax country's
        // property name for that field. The weak reference is cleared when done.
        WeakReference<Context> contextReference = new WeakReference<>(this);
        CustomLabelUtil resolveLabelUtil = new CustomLabelUtil(contextReference);
        b2bTaxIdNumber.setHint(resolveLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_tax_id_number, item.getTaxNumberPropertyName()));
        b2bVatRegNo.setHint(resolveLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_vat_reg_no, item.getVatNumberPropertyName()));
        b2bRegistrationNo.setHint(resolveLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_reg_no, item.getIdentificationNumberPropertyName()));
        b2bProfession.setHint(resolveLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_profession, item.getProfessionPropertyName()));
        b2bTaxOfficeSpinner.setLabel(resolveLabelUtil.resolveLabel(R.string.fragment_reg_customer_business_tax_office, item.getTaxOfficePropertyName()));
        contextReference.clear();
    }

    /** The spinner position of a country: past the null placeholder, which a single country goes without. */
    private int countryPosition(Long countryId) {
        // Example: provider index 2 is position 3 behind the placeholder, while with a single
        // country index 0 stays position 0.
        return serviceProviderManager.getCountryIndexById(countryId) + (countriesAdapter.getItem(0) == null ? 1 : 0);
    }

    void updateCustomerDetail(CustomerDetailDto result) {
        // The server's record replaces the dto and is rendered. The password fields are emptied so
        // the next save does not repeat the change.
        this.customerDetailDto = result;

        renderCustomerDetailFields();

        currentPasswordText.setText("");
        passwordText.setText("");
        confirmPasswordText.setText("");

        applicationDisplayFactory.showMessage(getString(R.string.profile_updated));

        // When the language selector is in use, a language different from the app's current one
        // leads to the restart dialog; otherwise the language is saved.
        if (!configurationManager.isHideLangSelectorFromCustomer()) {
            String customerLangCode = customerDetailDto.getUserLocale();
            if (LanguageUtil.isDifferentLanguage(customerLangCode)) {
                LanguageUtil.instance.showRestartDialog(this, customerLangCode);
            } else {
                LanguageUtil.instance.saveLanguage(customerLangCode);
            }
        }
    }

    private void updateShippingAddressValidationRules() {
        // Example: typing only a city makes every shipping field required. Clearing all of them
        // again returns to the defaults from initShippingAddressValidationRules.
        if (needToInitShippingAddressValidationRules()) {
            initShippingAddressValidationRules();
        } else {
            updateShippingAddressValidationRules(true);
        }
    }

    public void initLanguageSelector() {
        // The options are the provider's allowed languages. A customer with no stored locale whose
        // language tag is not allowed gets the current language tried instead. If that is not
        // allowed either, a null placeholder goes first with a rule that rejects it, so the user
        // must choose. Example: allowed [en, de] with tag and current language fr gives [null, en,
        // de].
        String[] euAllowedLanguages = configurationManager.getSpAllowedLanguages();
        List<String> resultLangList = new ArrayList<>();

        String userLanguage = LanguageUtil.getLanguageTag();
        if (euAllowedLanguages != null) {
            resultLangList.addAll(Arrays.asList(euAllowedLanguages));
        }
        if (customerDetailDto != null && customerDetailDto.getUserLocale() == null && !resultLangList.contains(userLanguage)) {
            userLanguage = LanguageUtil.getCurrentLanguage();
            if (!resultLangList.contains(userLanguage)) {
                resultLangList.add(0, null);
                validator.put(userLocaleSpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.common_required));
            } else {
                validator.put(userLocaleSpinner, new ValidatedSpinnerSelectRule(R.string.common_required));
            }
        } else {
            validator.put(userLocaleSpinner, new ValidatedSpinnerSelectRule(R.string.common_required));
        }

        userLocalesAdapter = new TextFormatSpinnerItemAdapter<String>(this) {
            @Override
            public String getText(String localeCode) {
                String result = localeCode;
                Resources resources = getResources();
                try {
                    // Names come from language_<code> resources; a missing one is logged and the
                    // raw code is shown.
                    result = resources.getString(resources.getIdentifier(String.format("language_%s", localeCode.trim()), "string", getPackageName()));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return result;
            }
        };
        userLocalesAdapter.addAll(resultLangList);
        userLocalesAdapter.setSpinner(userLocaleSpinner);
        userLocalesAdapter.setEmptySelectionText(getString(R.string.empty_select));

        String customerLangCode;
        if (customerDetailDto != null) {
            // A stored locale is selected directly. Otherwise the preferred language is selected,
            // or position 0 when it is not in the list.
            if (customerDetailDto.getUserLocale() != null) {
                customerLangCode = customerDetailDto.getUserLocale();
                userLocaleSpinner.setSelection(userLocalesAdapter.getPosition(customerLangCode));
            } else {
                int preferred = userLocalesAdapter.getPosition(userLanguage);
                userLocaleSpinner.setSelection(preferred != -1 ? preferred : 0);
            }
        }
    }

    void updateShippingAddressValidationRules(boolean isMandatory) {
        // Starts by removing markers, rules and errors from every shipping field, so repeated
        // calls do not stack rules. A mandatory call then adds all of them back.
        ValidationPostfixUtil.setRequiredMarkers(false,
                shippingCountrySpinner,
                shippingUsaStateSpinner,
                shippingAddress1Text,
                shippingCityText,
                shippingMunicipalityText,
                shippingZipcodeText);

        validator.removeRules(shippingCountrySpinner);
        validator.removeRules(shippingUsaStateSpinner);
        validator.removeRules(shippingAddress1Text);
        validator.removeRules(shippingCityText);
        validator.removeRules(shippingMunicipalityText);
        validator.removeRules(shippingZipcodeText);

        shippingAddress1Text.clearErrorText();
        shippingCityText.clearErrorText();
        shippingMunicipalityText.clearErrorText();
        shippingZipcodeText.clearErrorText();

        if (isMandatory) {
            ValidationPostfixUtil.setRequiredMarkers(true,
                    shippingCountrySpinner,
                    shippingUsaStateSpinner,
                    shippingAddress1Text,
                    shippingCityText,
                    shippingMunicipalityText,
                    shippingZipcodeText);

            validator.put(shippingCountrySpinner, new ValidatedSpinnerWithPlaceholderSelectRule(R.string.validation_country_required));
            // The state spinner gets the plain select rule, unlike the country's placeholder rule.
            validator.put(shippingUsaStateSpinner, new ValidatedSpinnerSelectRule(R.string.validation_state_required));
            validator.put(shippingAddress1Text, new EditTextNotEmptyRule(R.string.validation_address_required));
            validator.put(shippingCityText, new EditTextNotEmptyRule(R.string.validation_city_required));

            // The municipality message is built from the field's hint.
            String validationMessage = getString(R.string.validation_social_security_required, shippingMunicipalityText.getHint());
            validator.put(shippingMunicipalityText, new EditTextNotEmptyRule(validationMessage));

            validator.put(shippingZipcodeText, new EditTextWithPatterRule(RegexPatternKt.getZipRule(), true, false, R.string.validation_zip_code_required));
        }
        // Runs whether or not the call was mandatory. With an optional zip, the shipping zip ends
        // with only a format rule, replacing the required one just added.
        if (!isZipCodeRequired) {
            ValidationPostfixUtil.setRequiredMarkers(false, shippingZipcodeText);
            validator.removeRules(shippingZipcodeText);
            validator.put(shippingZipcodeText, new EditTextWithPatterRule(RegexPatternKt.getZipRule(), false, false, R.string.validation_zip_code_invalid_format));
        }
    }
}
