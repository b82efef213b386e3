/*
 * Finds each widget of the profile screen inside a source view by its resource id, checks its
 * class, and stores it in the matching field of a ProfilePageActivity. It also wires a single
 * click handler, on the manage-cards link. All lookups happen inside the constructor, so the
 * layout must already be inflated before either constructor runs. If an id is missing or a widget
 * has the wrong class, construction stops with an exception naming the field. The binding keeps
 * the activity and the clickable view so that unbind can later null every field and detach the
 * listener, and unbind may run only once.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.FloatingActionButton;
import com.rey.material.widget.Switch;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object can later release every
 * binding through the one unbind method without knowing the field list.
 */
public class ProfilePageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity that was filled in. Only unbind sets it to null, and unbind also reads it
     * as the already-unbound flag.
     */
    private ProfilePageActivity target;
    /**
     * Keeps the manage-cards link separately from the activity's field, so unbind can still remove
     * its click listener after target.manageMyCardsLink has been set to null.
     */
    private View manageMyCardsLinkView;

    /**
     * Binds from the window's decor view, the root of the whole window, so lookups reach every
     * view the activity has inflated. setContentView must have run before this, or the required
     * lookups find nothing and throw.
     */
    public ProfilePageActivity_ViewBinding(ProfilePageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view whose subtree contains the profile ids. target is final because
     * the anonymous click listener below captures it.
     */
    public ProfilePageActivity_ViewBinding(final ProfilePageActivity target, View source) {

        // Stored before the lookups because unbind reads and clears it later.
        this.target = target;

        // A scratch reference, used only for the one view that needs both a field and a listener.
        // That view is looked up once and reused for the cast, the saved copy and the listener.
        View view;
        // Each assignment follows the same two steps. findRequiredView searches the source subtree
        // for the id and throws if it is absent. castView then throws if the widget is not an
        // instance of the given class. The quoted description string only feeds those error
        // messages. The first failure aborts construction, and fields assigned earlier stay set on
        // the activity.
        target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_scroll, "field 'scrollView'"), R.id.activity_profile_scroll, "field 'scrollView'", ScrollView.class);
        target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_profile_image, "field 'profileImage'"), R.id.activity_profile_profile_image, "field 'profileImage'", ImageView.class);
        // FloatingActionButton comes from the rey material library, not the platform. The layout
        // element at this id must be that class or a subclass of it, or the cast fails.
        target.floatingButton = Utils.castView(Utils.findRequiredView(source, R.id.button_bt_float_color, "field 'floatingButton'"), R.id.button_bt_float_color, "field 'floatingButton'", FloatingActionButton.class);
        // These two ids carry a register_page_ prefix but are resolved the same way. They only
        // need to exist somewhere under source.
        target.companyContainer = Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_container, "field 'companyContainer'"), R.id.register_page_company_container, "field 'companyContainer'", ViewGroup.class);
        target.companyName = Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_name, "field 'companyName'"), R.id.register_page_company_name, "field 'companyName'", TextView.class);
        // castView accepts the app's ZalvadexEditText or any subclass of it, so a plain platform
        // EditText at this id fails the check.
        target.firstNameText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_first_name_text, "field 'firstNameText'"), R.id.activity_profile_first_name_text, "field 'firstNameText'", ZalvadexEditText.class);
        target.lastNameText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_last_name_text, "field 'lastNameText'"), R.id.activity_profile_last_name_text, "field 'lastNameText'", ZalvadexEditText.class);
        target.genderContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_gender_container, "field 'genderContainer'"), R.id.activity_profile_gender_container, "field 'genderContainer'", LinearLayout.class);
        // ValidatedSpinner is the app's own spinner type, and every spinner field below is cast to
        // it in the same way.
        target.genderSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_gender_spinner, "field 'genderSpinner'"), R.id.activity_profile_gender_spinner, "field 'genderSpinner'", ValidatedSpinner.class);
        target.emailText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_email_text, "field 'emailText'"), R.id.activity_profile_email_text, "field 'emailText'", ZalvadexEditText.class);
        target.memberRoleSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_member_role_spinner, "field 'memberRoleSpinner'"), R.id.activity_profile_member_role_spinner, "field 'memberRoleSpinner'", ValidatedSpinner.class);
        // The phone row binds both its LinearLayout container and the text inside it. Both must
        // exist even if the container is hidden, because findRequiredView also finds views whose
        // visibility is GONE.
        target.phoneField = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_phone_field, "field 'phoneField'"), R.id.activity_profile_phone_field, "field 'phoneField'", LinearLayout.class);
        target.phoneText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_phone_text, "field 'phoneText'"), R.id.activity_profile_phone_text, "field 'phoneText'", ZalvadexEditText.class);
        target.mobilePhoneText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_mobile_phone_text, "field 'mobilePhoneText'"), R.id.activity_profile_mobile_phone_text, "field 'mobilePhoneText'", ZalvadexEditText.class);
        // The locale spinner and its container are bound separately, so the layout needs both ids.
        target.userLocaleSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_user_locale_spinner, "field 'userLocaleSpinner'"), R.id.activity_profile_user_locale_spinner, "field 'userLocaleSpinner'", ValidatedSpinner.class);
        target.userLocaleContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_user_locale_container, "field 'userLocaleContainer'"), R.id.activity_profile_user_locale_container, "field 'userLocaleContainer'", ViewGroup.class);
        // The billing section binds the country layout and spinner, then separate containers for a
        // USA state spinner and a region spinner. All of them are required whichever row is
        // visible.
        target.billingCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_country_layout, "field 'billingCountryLayout'"), R.id.activity_profile_billing_country_layout, "field 'billingCountryLayout'", ViewGroup.class);
        target.billingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_country_spinner, "field 'billingCountrySpinner'"), R.id.activity_profile_billing_country_spinner, "field 'billingCountrySpinner'", ValidatedSpinner.class);
        target.billingUsaStateSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_usa_state_spinner_container, "field 'billingUsaStateSpinnerContainer'"), R.id.activity_profile_billing_usa_state_spinner_container, "field 'billingUsaStateSpinnerContainer'", LinearLayout.class);
        target.billingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_usa_state_spinner, "field 'billingUsaStateSpinner'"), R.id.activity_profile_billing_usa_state_spinner, "field 'billingUsaStateSpinner'", ValidatedSpinner.class);
        target.billingRegionSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_region_spinner_container, "field 'billingRegionSpinnerContainer'"), R.id.activity_profile_billing_region_spinner_container, "field 'billingRegionSpinnerContainer'", LinearLayout.class);
        target.billingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_region_spinner, "field 'billingRegionSpinner'"), R.id.activity_profile_billing_region_spinner, "field 'billingRegionSpinner'", ValidatedSpinner.class);
        target.billingAddress1Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_address_1_text, "field 'billingAddress1Text'"), R.id.activity_profile_billing_address_1_text, "field 'billingAddress1Text'", ZalvadexEditText.class);
        target.billingAddress2Field = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_address_2_field, "field 'billingAddress2Field'"), R.id.activity_profile_billing_address_2_field, "field 'billingAddress2Field'", LinearLayout.class);
        target.billingAddress2Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_address_2_text, "field 'billingAddress2Text'"), R.id.activity_profile_billing_address_2_text, "field 'billingAddress2Text'", ZalvadexEditText.class);
        target.billingCityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_city_text, "field 'billingCityText'"), R.id.activity_profile_billing_city_text, "field 'billingCityText'", ZalvadexEditText.class);
        // The municipality row is another container and text pair, and the container's cast
        // requires a LinearLayout.
        target.billingMunicipalityContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_municipality_container, "field 'billingMunicipalityContainer'"), R.id.activity_profile_billing_municipality_container, "field 'billingMunicipalityContainer'", LinearLayout.class);
        target.billingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_municipality_text, "field 'billingMunicipalityText'"), R.id.activity_profile_billing_municipality_text, "field 'billingMunicipalityText'", ZalvadexEditText.class);
        // This is the last billing binding. The zip code id spells zip_code, while the field is
        // spelled Zipcode.
        target.billingZipcodeText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_billing_zip_code_text, "field 'billingZipcodeText'"), R.id.activity_profile_billing_zip_code_text, "field 'billingZipcodeText'", ZalvadexEditText.class);
        // The shipping section mirrors the billing section id for id, with shipping_ in place of
        // billing_ in both the ids and the field names.
        target.shippingCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_country_layout, "field 'shippingCountryLayout'"), R.id.activity_profile_shipping_country_layout, "field 'shippingCountryLayout'", ViewGroup.class);
        target.shippingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_country_spinner, "field 'shippingCountrySpinner'"), R.id.activity_profile_shipping_country_spinner, "field 'shippingCountrySpinner'", ValidatedSpinner.class);
        target.shippingUsaStateSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_usa_state_spinner_container, "field 'shippingUsaStateSpinnerContainer'"), R.id.activity_profile_shipping_usa_state_spinner_container, "field 'shippingUsaStateSpinnerContainer'", LinearLayout.class);
        target.shippingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_usa_state_spinner, "field 'shippingUsaStateSpinner'"), R.id.activity_profile_shipping_usa_state_spinner, "field 'shippingUsaStateSpinner'", ValidatedSpinner.class);
        target.shippingRegionSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_region_spinner_container, "field 'shippingRegionSpinnerContainer'"), R.id.activity_profile_shipping_region_spinner_container, "field 'shippingRegionSpinnerContainer'", LinearLayout.class);
        // As in billing, the shipping state and region spinners both sit inside their own
        // LinearLayout containers.
        target.shippingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_region_spinner, "field 'shippingRegionSpinner'"), R.id.activity_profile_shipping_region_spinner, "field 'shippingRegionSpinner'", ValidatedSpinner.class);
        target.shippingAddress1Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_address_1_text, "field 'shippingAddress1Text'"), R.id.activity_profile_shipping_address_1_text, "field 'shippingAddress1Text'", ZalvadexEditText.class);
        target.shippingAddress2Field = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_address_2_field, "field 'shippingAddress2Field'"), R.id.activity_profile_shipping_address_2_field, "field 'shippingAddress2Field'", LinearLayout.class);
        target.shippingAddress2Text = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_address_2_text, "field 'shippingAddress2Text'"), R.id.activity_profile_shipping_address_2_text, "field 'shippingAddress2Text'", ZalvadexEditText.class);
        target.shippingCityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_city_text, "field 'shippingCityText'"), R.id.activity_profile_shipping_city_text, "field 'shippingCityText'", ZalvadexEditText.class);
        target.shippingMunicipalityContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_municipality_container, "field 'shippingMunicipalityContainer'"), R.id.activity_profile_shipping_municipality_container, "field 'shippingMunicipalityContainer'", LinearLayout.class);
        target.shippingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_municipality_text, "field 'shippingMunicipalityText'"), R.id.activity_profile_shipping_municipality_text, "field 'shippingMunicipalityText'", ZalvadexEditText.class);
        // This is the last shipping binding, matching the billing zip code line.
        target.shippingZipcodeText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_shipping_zip_code_text, "field 'shippingZipcodeText'"), R.id.activity_profile_shipping_zip_code_text, "field 'shippingZipcodeText'", ZalvadexEditText.class);
        // These ids use a fragment_profile_ prefix but are looked up in the same source tree. The
        // switch comes from the rey material library.
        target.shippingAddressSameContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_shipping_address_same_container, "field 'shippingAddressSameContainer'"), R.id.fragment_profile_shipping_address_same_container, "field 'shippingAddressSameContainer'", ViewGroup.class);
        target.shippingAddressSameSwitch = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_shipping_address_same, "field 'shippingAddressSameSwitch'"), R.id.fragment_profile_shipping_address_same, "field 'shippingAddressSameSwitch'", Switch.class);
        // The billing and shipping address containers are cast to LinearLayout, which is narrower
        // than the ViewGroup used for several other containers.
        target.billingAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_billing_address_container, "field 'billingAddressContainer'"), R.id.fragment_profile_billing_address_container, "field 'billingAddressContainer'", LinearLayout.class);
        target.shippingAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_shipping_address_container, "field 'shippingAddressContainer'"), R.id.fragment_profile_shipping_address_container, "field 'shippingAddressContainer'", LinearLayout.class);
        // The three password fields are separate required views. The confirm field's id puts
        // confirm after password, while the field name puts it first.
        target.currentPasswordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_current_password_text, "field 'currentPasswordText'"), R.id.activity_profile_current_password_text, "field 'currentPasswordText'", ZalvadexEditText.class);
        target.passwordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_password_text, "field 'passwordText'"), R.id.activity_profile_password_text, "field 'passwordText'", ZalvadexEditText.class);
        target.confirmPasswordText = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_password_confirm_text, "field 'confirmPasswordText'"), R.id.activity_profile_password_confirm_text, "field 'confirmPasswordText'", ZalvadexEditText.class);
        // The cards container is a ViewGroup. The link inside it is the only view here that gets a
        // listener.
        target.manageMyCardsContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_manage_my_cards_container, "field 'manageMyCardsContainer'"), R.id.activity_profile_manage_my_cards_container, "field 'manageMyCardsContainer'", ViewGroup.class);
        // The description names both the field and the handler method, so an error for a missing
        // id also points at the click binding.
        view = Utils.findRequiredView(source, R.id.activity_profile_manage_my_cards, "field 'manageMyCardsLink' and method 'onManageCardsLinkClick'");
        // The cast only types the activity's field. The listener below goes on the uncast
        // reference, which is the same object.
        target.manageMyCardsLink = Utils.castView(view, R.id.activity_profile_manage_my_cards, "field 'manageMyCardsLink'", TextView.class);
        manageMyCardsLinkView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
        // and re-enables it by posting to the main thread. A rapid double tap therefore calls
        // doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the captured final target, not this.target, so only removing the listener
                // in unbind stops clicks from reaching the activity.
                target.onManageCardsLinkClick();
            }
        });
        // isBusiness is bound as a rey material CheckBox, like profiling and marketingUpdates
        // below.
        target.isBusiness = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business, "field 'isBusiness'"), R.id.activity_profile_business, "field 'isBusiness'", CheckBox.class);
        target.businessContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business_container, "field 'businessContainer'"), R.id.activity_profile_business_container, "field 'businessContainer'", ViewGroup.class);
        // The business name and tax number are plain edit text bindings inside the business
        // container above.
        target.businessName = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business_name, "field 'businessName'"), R.id.activity_profile_business_name, "field 'businessName'", ZalvadexEditText.class);
        target.businessTaxNumber = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_business_tax, "field 'businessTaxNumber'"), R.id.activity_profile_business_tax, "field 'businessTaxNumber'", ZalvadexEditText.class);
        // The agreement text is cast to the platform TextView, so the layout's element at this id
        // may be any TextView subclass.
        target.agreementContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_agreement_container, "field 'agreementContainer'"), R.id.fragment_profile_agreement_container, "field 'agreementContainer'", ViewGroup.class);
        target.agreementText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_agreement_text, "field 'agreementText'"), R.id.fragment_profile_agreement_text, "field 'agreementText'", TextView.class);
        target.profilingContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_profiling_container, "field 'profilingContainer'"), R.id.fragment_profile_profiling_container, "field 'profilingContainer'", ViewGroup.class);
        // These checkboxes pair with their containers in the same way as the other container and
        // widget pairs.
        target.profiling = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_profiling, "field 'profiling'"), R.id.fragment_profile_profiling, "field 'profiling'", CheckBox.class);
        target.marketingUpdatesContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_marketing_updates_container, "field 'marketingUpdatesContainer'"), R.id.fragment_profile_marketing_updates_container, "field 'marketingUpdatesContainer'", ViewGroup.class);
        target.marketingUpdates = Utils.castView(Utils.findRequiredView(source, R.id.fragment_profile_marketing_updates, "field 'marketingUpdates'"), R.id.fragment_profile_marketing_updates, "field 'marketingUpdates'", CheckBox.class);
        // marketingToolTip is the only binding without a castView step. It is kept as a plain
        // View, so any widget class at this id is accepted, and only its presence is checked.
        target.marketingToolTip = Utils.findRequiredView(source, R.id.fragment_profile_marketing_tooltip, "field 'marketingToolTip'");
        // The B2B block binds a container, edit texts and two ValidatedSpinners. All are required,
        // whatever country is chosen at run time.
        target.b2bCountrySelectionContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'"), R.id.activity_profile_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'", ViewGroup.class);
        target.b2bCustomerName = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'"), R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'", ZalvadexEditText.class);
        // Although the field name ends in Spinner, the id does not mention one. The cast still
        // demands a ValidatedSpinner.
        target.b2bCountryTaxNoSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'"), R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'", ValidatedSpinner.class);
        target.b2bTaxIdNumber = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'"), R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'", ZalvadexEditText.class);
        target.b2bVatRegNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'"), R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'", ZalvadexEditText.class);
        target.b2bRegistrationNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'"), R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'", ZalvadexEditText.class);
        // The tax office is a spinner, while the other B2B tax fields are edit texts.
        target.b2bTaxOfficeSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'"), R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'", ValidatedSpinner.class);
        target.b2bProfession = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_profession, "field 'b2bProfession'"), R.id.b2b_country_selection_profession, "field 'b2bProfession'", ZalvadexEditText.class);
        // This is the last lookup. It uses the platform Button class, and this class attaches no
        // listener to it.
        target.deleteMyAccountButton = Utils.castView(Utils.findRequiredView(source, R.id.btn_delete_my_account, "field 'deleteMyAccountButton'"), R.id.btn_delete_my_account, "field 'deleteMyAccountButton'", Button.class);
    }

    /**
     * Undoes the constructor by nulling each field it assigned on the activity, then removing the
     * one listener it set.
     */
    @Override
    public void unbind() {
        // Takes a local copy because this.target is nulled before the activity's fields are
        // cleared.
        final ProfilePageActivity target = this.target;
        // Both constructors leave this.target non-null, so null here means unbind already ran. A
        // second call throws instead of silently returning, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Marks the binding as spent before any clearing, so a repeated call is rejected at the
        // check above.
        this.target = null;

        // Every field the constructor assigned is nulled here, in the same order. A binding added
        // above needs a matching line here, or the activity keeps holding that view after unbind.
        target.scrollView = null;
        target.profileImage = null;
        target.floatingButton = null;
        target.companyContainer = null;
        target.companyName = null;
        target.firstNameText = null;
        target.lastNameText = null;
        target.genderContainer = null;
        target.genderSpinner = null;
        target.emailText = null;
        target.memberRoleSpinner = null;
        target.phoneField = null;
        target.phoneText = null;
        target.mobilePhoneText = null;
        target.userLocaleSpinner = null;
        // The locale container is cleared right after its spinner, which is the reverse of the
        // order in which they were bound.
        target.userLocaleContainer = null;
        target.billingCountryLayout = null;
        target.billingCountrySpinner = null;
        target.billingUsaStateSpinnerContainer = null;
        target.billingUsaStateSpinner = null;
        target.billingRegionSpinnerContainer = null;
        target.billingRegionSpinner = null;
        target.billingAddress1Text = null;
        target.billingAddress2Field = null;
        target.billingAddress2Text = null;
        target.billingCityText = null;
        target.billingMunicipalityContainer = null;
        target.billingMunicipalityText = null;
        // The billing fields end here. The shipping block below clears the mirrored set.
        target.billingZipcodeText = null;
        target.shippingCountryLayout = null;
        target.shippingCountrySpinner = null;
        target.shippingUsaStateSpinnerContainer = null;
        target.shippingUsaStateSpinner = null;
        target.shippingRegionSpinnerContainer = null;
        target.shippingRegionSpinner = null;
        target.shippingAddress1Text = null;
        target.shippingAddress2Field = null;
        target.shippingAddress2Text = null;
        target.shippingCityText = null;
        target.shippingMunicipalityContainer = null;
        target.shippingMunicipalityText = null;
        target.shippingZipcodeText = null;
        target.shippingAddressSameContainer = null;
        target.shippingAddressSameSwitch = null;
        target.billingAddressContainer = null;
        // The address containers are cleared after the same-address switch, matching the order of
        // the constructor.
        target.shippingAddressContainer = null;
        target.currentPasswordText = null;
        target.passwordText = null;
        target.confirmPasswordText = null;
        target.manageMyCardsContainer = null;
        // This nulls only the activity's field. The listener is removed further down through the
        // saved reference.
        target.manageMyCardsLink = null;
        target.isBusiness = null;
        target.businessContainer = null;
        target.businessName = null;
        target.businessTaxNumber = null;
        target.agreementContainer = null;
        target.agreementText = null;
        target.profilingContainer = null;
        target.profiling = null;
        target.marketingUpdatesContainer = null;
        target.marketingUpdates = null;
        // The tooltip is cleared like the cast fields, even though it was stored as a plain View.
        target.marketingToolTip = null;
        target.b2bCountrySelectionContainer = null;
        target.b2bCustomerName = null;
        target.b2bCountryTaxNoSpinner = null;
        target.b2bTaxIdNumber = null;
        target.b2bVatRegNo = null;
        target.b2bRegistrationNo = null;
        target.b2bTaxOfficeSpinner = null;
        target.b2bProfession = null;
        // This is the last activity field, matching the final lookup in the constructor.
        target.deleteMyAccountButton = null;

        // Detaches the debouncing listener, whose anonymous class captures the activity, so the
        // view no longer points back to the activity through it.
        manageMyCardsLinkView.setOnClickListener(null);
        // Drops the binding's own view reference, so after this the binding holds no views and no
        // activity.
        manageMyCardsLinkView = null;
    }
}
