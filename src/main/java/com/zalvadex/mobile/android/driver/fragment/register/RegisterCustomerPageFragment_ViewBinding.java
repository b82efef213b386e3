/*
 * Binds the views of a customer registration page to fields of a RegisterCustomerPageFragment and
 * later clears them. The constructor looks up each view by resource id under the given root view,
 * casts it to the field's declared type and writes it straight into the fragment's field, so those
 * fields must be reachable from this class. unbind reverses this by nulling each field the
 * constructor set and dropping the target, and it can succeed only once per binding object. The
 * constructor and unbind must name the same fields, or a view would stay referenced after
 * unbinding.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.CheckBox;

/**
 * Implementing Unbinder lets the owner release every view reference through one handle instead of
 * clearing 41 fields itself.
 */
public class RegisterCustomerPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RegisterCustomerPageFragment target;

  /**
   * source is the root view searched for every id. ButterKnife's findRequiredView throws
   * IllegalStateException naming the field when a view is missing. castView throws the same way
   * when the found view is not of the requested class. A layout that drops or retypes any of these
   * views therefore fails at bind time rather than on first use.
   */
  public RegisterCustomerPageFragment_ViewBinding(RegisterCustomerPageFragment target, View source) {
    this.target = target;

    // Each statement follows one pattern: find the view by id, then cast it. The id and the field
    // description are passed again only to build the error message.
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.root_scroll, "field 'scrollView'"), R.id.root_scroll, "field 'scrollView'", ScrollView.class);
    // CheckBox here is the com.rey.material widget, not android.widget.CheckBox. The view in the
    // layout must be that class or the cast fails.
    target.agreementCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement, "field 'agreementCheckBox'"), R.id.fragment_register_customer_agreement, "field 'agreementCheckBox'", CheckBox.class);
    target.agreementText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement_text, "field 'agreementText'"), R.id.fragment_register_customer_agreement_text, "field 'agreementText'", TextView.class);
    target.firstNameText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_first_name_text, "field 'firstNameText'"), R.id.fragment_register_customer_first_name_text, "field 'firstNameText'", ZalvadexEditText.class);
    target.lastNameText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_last_name_text, "field 'lastNameText'"), R.id.fragment_register_customer_last_name_text, "field 'lastNameText'", ZalvadexEditText.class);
    target.emailText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_email_text, "field 'emailText'"), R.id.fragment_register_customer_email_text, "field 'emailText'", ZalvadexEditText.class);
    // Both the container and the input inside it are bound. Each must exist in the layout even on
    // pages where the row is not used.
    target.externalIdContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_external_id_container, "field 'externalIdContainer'"), R.id.fragment_register_customer_external_id_container, "field 'externalIdContainer'", LinearLayout.class);
    target.externalIdText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_external_id, "field 'externalIdText'"), R.id.fragment_register_customer_external_id, "field 'externalIdText'", ZalvadexEditText.class);
    target.mobilePhoneText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_mobile_phone_text, "field 'mobilePhoneText'"), R.id.fragment_register_customer_mobile_phone_text, "field 'mobilePhoneText'", ZalvadexEditText.class);
    target.passwordText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_password_text, "field 'passwordText'"), R.id.fragment_register_customer_password_text, "field 'passwordText'", ZalvadexEditText.class);
    target.retypePasswordText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_retype_password_text, "field 'retypePasswordText'"), R.id.fragment_register_customer_retype_password_text, "field 'retypePasswordText'", ZalvadexEditText.class);
    target.subscribeToEmailUpdates = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_subscribe_to_email_updates, "field 'subscribeToEmailUpdates'"), R.id.fragment_reg_customer_subscribe_to_email_updates, "field 'subscribeToEmailUpdates'", CheckBox.class);
    target.genderContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_gender_container, "field 'genderContainer'"), R.id.fragment_register_customer_gender_container, "field 'genderContainer'", LinearLayout.class);
    // This id carries an activity_profile prefix unlike its neighbours. The layout must still
    // contain a ValidatedSpinner with exactly that id.
    target.genderSpinner = Utils.castView(Utils.findRequiredView(source, R.id.activity_profile_gender_spinner, "field 'genderSpinner'"), R.id.activity_profile_gender_spinner, "field 'genderSpinner'", ValidatedSpinner.class);
    target.genderIcon = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_gender_icon, "field 'genderIcon'"), R.id.fragment_register_customer_gender_icon, "field 'genderIcon'", ImageView.class);
    // The field name subribeToEmailTitle must match the fragment's field exactly, since it is
    // assigned directly.
    target.subribeToEmailTitle = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_subscribe_to_email_updates_title, "field 'subribeToEmailTitle'"), R.id.fragment_reg_customer_subscribe_to_email_updates_title, "field 'subribeToEmailTitle'", TextView.class);
    // Bound as a plain ViewGroup, so any container type in the layout passes the cast.
    target.agreementExplanationContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement_button_explanation_container, "field 'agreementExplanationContainer'"), R.id.fragment_register_customer_agreement_button_explanation_container, "field 'agreementExplanationContainer'", ViewGroup.class);
    target.agreementExplanation = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_agreement_button_explanation, "field 'agreementExplanation'"), R.id.fragment_register_customer_agreement_button_explanation, "field 'agreementExplanation'", TextView.class);
    target.companyContainer = Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_container, "field 'companyContainer'"), R.id.register_page_company_container, "field 'companyContainer'", ViewGroup.class);
    target.companyName = Utils.castView(Utils.findRequiredView(source, R.id.register_page_company_name, "field 'companyName'"), R.id.register_page_company_name, "field 'companyName'", TextView.class);
    target.isBusiness = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business, "field 'isBusiness'"), R.id.fragment_register_customer_business, "field 'isBusiness'", CheckBox.class);
    target.businessContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business_container, "field 'businessContainer'"), R.id.fragment_register_customer_business_container, "field 'businessContainer'", ViewGroup.class);
    target.businessName = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business_company_name, "field 'businessName'"), R.id.fragment_register_customer_business_company_name, "field 'businessName'", ZalvadexEditText.class);
    target.businessTaxNumber = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_business_tax, "field 'businessTaxNumber'"), R.id.fragment_register_customer_business_tax, "field 'businessTaxNumber'", ZalvadexEditText.class);
    // The profiling, extra confirmation and business rows each bind a container plus the controls
    // inside it. All of these views are required, whatever their visibility.
    target.profilingContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_profiling_container, "field 'profilingContainer'"), R.id.fragment_reg_customer_profiling_container, "field 'profilingContainer'", ViewGroup.class);
    target.profiling = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_profiling, "field 'profiling'"), R.id.fragment_reg_customer_profiling, "field 'profiling'", CheckBox.class);
    target.profilingText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_profiling_text, "field 'profilingText'"), R.id.fragment_reg_customer_profiling_text, "field 'profilingText'", TextView.class);
    target.extraConfirmContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_extra_confirmation_container, "field 'extraConfirmContainer'"), R.id.fragment_register_customer_extra_confirmation_container, "field 'extraConfirmContainer'", ViewGroup.class);
    target.extraConfirm = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_extra_confirmation, "field 'extraConfirm'"), R.id.fragment_register_customer_extra_confirmation, "field 'extraConfirm'", CheckBox.class);
    target.extraConfirmText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_extra_confirmation_text, "field 'extraConfirmText'"), R.id.fragment_register_customer_extra_confirmation_text, "field 'extraConfirmText'", TextView.class);
    // coupon must be the app's CouponCheckBox class. A plain checkbox in the layout would fail the
    // cast.
    target.coupon = Utils.castView(Utils.findRequiredView(source, R.id.fragment_reg_customer_coupon, "field 'coupon'"), R.id.fragment_reg_customer_coupon, "field 'coupon'", CouponCheckBox.class);
    // The b2b fields below all use ids with a b2b_country_selection prefix. Both b2b spinners are
    // ValidatedSpinner and the text inputs are ZalvadexEditText.
    target.b2bCountrySelectionContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'"), R.id.fragment_register_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'", ViewGroup.class);
    target.b2bCustomerName = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'"), R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'", ZalvadexEditText.class);
    target.b2bCountryTaxNoSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'"), R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'", ValidatedSpinner.class);
    target.b2bTaxOfficeSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'"), R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'", ValidatedSpinner.class);
    target.b2bProfession = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_profession, "field 'b2bProfession'"), R.id.b2b_country_selection_profession, "field 'b2bProfession'", ZalvadexEditText.class);
    target.b2bTaxIdNumber = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'"), R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'", ZalvadexEditText.class);
    target.b2bVatRegNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'"), R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'", ZalvadexEditText.class);
    target.b2bRegistrationNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'"), R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'", ZalvadexEditText.class);
    target.localeContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_locale_container, "field 'localeContainer'"), R.id.fragment_register_customer_locale_container, "field 'localeContainer'", ViewGroup.class);
    // This is the last binding. A new view needs a matching statement here and a null assignment
    // in unbind.
    target.localeSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_customer_locale_spinner, "field 'localeSpinner'"), R.id.fragment_register_customer_locale_spinner, "field 'localeSpinner'", ValidatedSpinner.class);
  }

  /**
   * Releases the fragment's view references, so the views can be collected once nothing else holds
   * them.
   */
  @Override
  public void unbind() {
    // Read into a local so the field can be cleared first while the fragment is still reachable
    // for the nulling below.
    RegisterCustomerPageFragment target = this.target;
    // A second call reaches here with target already null and throws, so each binding object
    // unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment even if a later
    // step were to fail.
    this.target = null;

    // Every field bound in the constructor is reset here, in the same order. A field left out here
    // would keep its view, and the view's context, alive.
    target.scrollView = null;
    target.agreementCheckBox = null;
    target.agreementText = null;
    target.firstNameText = null;
    target.lastNameText = null;
    target.emailText = null;
    target.externalIdContainer = null;
    target.externalIdText = null;
    target.mobilePhoneText = null;
    target.passwordText = null;
    target.retypePasswordText = null;
    target.subscribeToEmailUpdates = null;
    target.genderContainer = null;
    target.genderSpinner = null;
    target.genderIcon = null;
    target.subribeToEmailTitle = null;
    target.agreementExplanationContainer = null;
    target.agreementExplanation = null;
    target.companyContainer = null;
    target.companyName = null;
    target.isBusiness = null;
    target.businessContainer = null;
    target.businessName = null;
    target.businessTaxNumber = null;
    target.profilingContainer = null;
    target.profiling = null;
    target.profilingText = null;
    target.extraConfirmContainer = null;
    target.extraConfirm = null;
    target.extraConfirmText = null;
    target.coupon = null;
    target.b2bCountrySelectionContainer = null;
    target.b2bCustomerName = null;
    target.b2bCountryTaxNoSpinner = null;
    target.b2bTaxOfficeSpinner = null;
    target.b2bProfession = null;
    target.b2bTaxIdNumber = null;
    target.b2bVatRegNo = null;
    target.b2bRegistrationNo = null;
    target.localeContainer = null;
    target.localeSpinner = null;
  }
}
