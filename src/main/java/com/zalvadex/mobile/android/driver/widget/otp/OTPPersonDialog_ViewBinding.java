/*
 * Butter Knife binder for the person dialog. The constructor finds twenty-eight views by id under
 * a root view and stores each one on a matching dialog field, and unbind nulls the same fields.
 * Lookups run in order and throw on the first missing id or wrong view type, which leaves the
 * earlier fields set. Each field assigned in the constructor has a matching null assignment in
 * unbind, so adding or removing a binding means editing both places.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.CheckBox;

public class OTPPersonDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog. It is null after unbind, and that is how a repeated unbind is detected.
   */
  private OTPPersonDialog target;

  public OTPPersonDialog_ViewBinding(OTPPersonDialog target) {
    // Searches from the dialog window's decor view, so the layout must already be set on the
    // dialog, because each findRequiredView below throws when its id is absent under that root.
    this(target, target.getWindow().getDecorView());
  }

  public OTPPersonDialog_ViewBinding(OTPPersonDialog target, View source) {
    // The target is stored before any lookup. If a lookup throws, this binder is never returned,
    // and the fields already assigned stay on the dialog with no unbind to clear them.
    this.target = target;

    // The string argument only names the field in exception messages. castView then checks that
    // the found view is a TextView and throws if the layout holds some other type.
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_person_title, "field 'title'"), R.id.dialog_otp_person_title, "field 'title'", TextView.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_desc, "field 'description'"), R.id.dialog_otp_desc, "field 'description'", TextView.class);
    target.nameContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_person_name_container, "field 'nameContainer'"), R.id.dialog_otp_person_name_container, "field 'nameContainer'", ViewGroup.class);
    target.firstName = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_person_first_name, "field 'firstName'"), R.id.dialog_otp_person_first_name, "field 'firstName'", ZalvadexEditText.class);
    target.lastName = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_person_last_name, "field 'lastName'"), R.id.dialog_otp_person_last_name, "field 'lastName'", ZalvadexEditText.class);
    // CheckBox here is the com.rey.material widget, not android.widget.CheckBox, so the layout
    // element must be that class or a subclass of it.
    target.tcAgree = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_tc_agree, "field 'tcAgree'"), R.id.dialog_otp_tc_agree, "field 'tcAgree'", CheckBox.class);
    target.tcAgreeText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_tc_agree_text, "field 'tcAgreeText'"), R.id.dialog_otp_tc_agree_text, "field 'tcAgreeText'", TextView.class);
    target.gdprText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_gdpr, "field 'gdprText'"), R.id.dialog_otp_gdpr, "field 'gdprText'", TextView.class);
    target.marketing = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_marketing, "field 'marketing'"), R.id.dialog_otp_marketing, "field 'marketing'", CheckBox.class);
    target.marketingText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_marketing_text, "field 'marketingText'"), R.id.dialog_otp_marketing_text, "field 'marketingText'", TextView.class);
    target.saveLayout = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_save_layout, "field 'saveLayout'"), R.id.dialog_otp_save_layout, "field 'saveLayout'", ViewGroup.class);
    target.save = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_save, "field 'save'"), R.id.dialog_otp_save, "field 'save'", CheckBox.class);
    target.email = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_person_email, "field 'email'"), R.id.dialog_otp_person_email, "field 'email'", ZalvadexEditText.class);
    target.phone = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_person_phone, "field 'phone'"), R.id.dialog_otp_person_phone, "field 'phone'", ZalvadexEditText.class);
    // The view at cb_dialog_otp_offer_coupons must be an instance of the app's CouponCheckBox
    // class, or the cast throws.
    target.offerCouponCheckBox = Utils.castView(Utils.findRequiredView(source, R.id.cb_dialog_otp_offer_coupons, "field 'offerCouponCheckBox'"), R.id.cb_dialog_otp_offer_coupons, "field 'offerCouponCheckBox'", CouponCheckBox.class);
    // The b2b views are all required as well, so a layout that lacks any one of them makes this
    // constructor throw.
    target.b2bCheckBoxContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_b2b_checkbox_container, "field 'b2bCheckBoxContainer'"), R.id.dialog_otp_b2b_checkbox_container, "field 'b2bCheckBoxContainer'", ViewGroup.class);
    target.b2bCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_b2b_checkbox, "field 'b2bCheckbox'"), R.id.dialog_otp_b2b_checkbox, "field 'b2bCheckbox'", CheckBox.class);
    target.b2bContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_b2b_container, "field 'b2bContainer'"), R.id.dialog_otp_b2b_container, "field 'b2bContainer'", ViewGroup.class);
    target.b2bName = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_b2b_name, "field 'b2bName'"), R.id.dialog_otp_b2b_name, "field 'b2bName'", ZalvadexEditText.class);
    target.b2bTax = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_b2b_tax, "field 'b2bTax'"), R.id.dialog_otp_b2b_tax, "field 'b2bTax'", ZalvadexEditText.class);
    // From here on the ids use the b2b_country_selection_ prefix instead of dialog_otp_. They are
    // still searched under the same root, so they must lie inside it.
    target.b2bCountrySelectionContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_otp_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'"), R.id.dialog_otp_b2b_country_selection_container, "field 'b2bCountrySelectionContainer'", ViewGroup.class);
    target.b2bCustomerName = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'"), R.id.b2b_country_selection_customer_name, "field 'b2bCustomerName'", ZalvadexEditText.class);
    // ValidatedSpinner comes from the core view package, and both spinner fields are cast to it.
    target.b2bCountryTaxNoSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'"), R.id.b2b_country_selection_country_tax_no, "field 'b2bCountryTaxNoSpinner'", ValidatedSpinner.class);
    target.b2bTaxIdNumber = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'"), R.id.b2b_country_selection_tax_id_number, "field 'b2bTaxIdNumber'", ZalvadexEditText.class);
    target.b2bVatRegNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'"), R.id.b2b_country_selection_vat_reg_no, "field 'b2bVatRegNo'", ZalvadexEditText.class);
    target.b2bRegistrationNo = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'"), R.id.b2b_country_selection_register_no, "field 'b2bRegistrationNo'", ZalvadexEditText.class);
    target.b2bTaxOfficeSpinner = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'"), R.id.b2b_country_selection_tax_office, "field 'b2bTaxOfficeSpinner'", ValidatedSpinner.class);
    target.b2bProfession = Utils.castView(Utils.findRequiredView(source, R.id.b2b_country_selection_profession, "field 'b2bProfession'"), R.id.b2b_country_selection_profession, "field 'b2bProfession'", ZalvadexEditText.class);
  }

  /**
   * Clears the dialog's view references, and may be called at most once per binder.
   */
  @Override
  public void unbind() {
    OTPPersonDialog target = this.target;
    // A second call finds target null and throws, because this.target is cleared on the very next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the dialog's fields are nulled; the views themselves are left as they are.
    target.title = null;
    target.description = null;
    target.nameContainer = null;
    target.firstName = null;
    target.lastName = null;
    target.tcAgree = null;
    target.tcAgreeText = null;
    target.gdprText = null;
    target.marketing = null;
    target.marketingText = null;
    target.saveLayout = null;
    target.save = null;
    target.email = null;
    target.phone = null;
    target.offerCouponCheckBox = null;
    target.b2bCheckBoxContainer = null;
    target.b2bCheckbox = null;
    target.b2bContainer = null;
    target.b2bName = null;
    target.b2bTax = null;
    target.b2bCountrySelectionContainer = null;
    target.b2bCustomerName = null;
    target.b2bCountryTaxNoSpinner = null;
    target.b2bTaxIdNumber = null;
    target.b2bVatRegNo = null;
    target.b2bRegistrationNo = null;
    target.b2bTaxOfficeSpinner = null;
    // Last of the twenty-eight fields, matching the last lookup in the constructor.
    target.b2bProfession = null;
  }
}
