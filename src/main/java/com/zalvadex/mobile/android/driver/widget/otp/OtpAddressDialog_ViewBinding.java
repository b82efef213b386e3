/*
 * Butter Knife binding that connects OtpAddressDialog's view fields to the views of an inflated
 * layout and detaches them again. The constructor looks up each view by id in source, checks its
 * type and stores it in the target, then registers the zip code editor listener; unbind reverses
 * this. The binding must be created after the layout exists, and unbind must be called once, when
 * the dialog's views are no longer needed, so the dialog stops holding them.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class OtpAddressDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private OtpAddressDialog target;

  /**
   * Kept because the zip code view is the only one given a listener here, so unbind must be able
   * to reach it to remove that listener.
   */
  private View billingZipCodeView;

  public OtpAddressDialog_ViewBinding(final OtpAddressDialog target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field if the id is absent from
    // source, and castView throws one if the view is not of the expected class, so a layout change
    // fails at bind time rather than later.
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.root_scroll, "field 'scrollView'"), R.id.root_scroll, "field 'scrollView'", ScrollView.class);
    target.billingCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_country_layout, "field 'billingCountryLayout'"), R.id.fragment_register_payment_country_layout, "field 'billingCountryLayout'", ViewGroup.class);
    target.billingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_country, "field 'billingCountrySpinner'"), R.id.fragment_register_payment_country, "field 'billingCountrySpinner'", ValidatedSpinner.class);
    target.billingRegionSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_region_container, "field 'billingRegionSpinnerContainer'"), R.id.fragment_register_payment_region_container, "field 'billingRegionSpinnerContainer'", LinearLayout.class);
    target.billingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_region, "field 'billingRegionSpinner'"), R.id.fragment_register_payment_region, "field 'billingRegionSpinner'", ValidatedSpinner.class);
    target.billingUsaStateSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_usa_state_container, "field 'billingUsaStateSpinnerContainer'"), R.id.fragment_register_payment_usa_state_container, "field 'billingUsaStateSpinnerContainer'", LinearLayout.class);
    target.billingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'"), R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'", ValidatedSpinner.class);
    target.billingAddressText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address, "field 'billingAddressText'"), R.id.fragment_register_payment_address, "field 'billingAddressText'", ZalvadexEditText.class);
    target.billingAddress2Field = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address_line_2_field, "field 'billingAddress2Field'"), R.id.fragment_register_payment_address_line_2_field, "field 'billingAddress2Field'", LinearLayout.class);
    target.billingAddress2Text = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address_line_2, "field 'billingAddress2Text'"), R.id.fragment_register_payment_address_line_2, "field 'billingAddress2Text'", ZalvadexEditText.class);
    target.billingCityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_city, "field 'billingCityText'"), R.id.fragment_register_payment_city, "field 'billingCityText'", ZalvadexEditText.class);
    target.billingMunicipalityContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_municipality_container, "field 'billingMunicipalityContainer'"), R.id.fragment_register_payment_municipality_container, "field 'billingMunicipalityContainer'", LinearLayout.class);
    target.billingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'"), R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'", ZalvadexEditText.class);
    // The zip code view is looked up once and shared by the field, the kept reference and the
    // listener, because it also gets an editor action handler.
    View view = Utils.findRequiredView(source, R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText' and method 'onEditorAction'");
    target.billingZipCodeText = Utils.castView(view, R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText'", ZalvadexEditText.class);
    billingZipCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the action id reaches the dialog. Its boolean result tells the TextView whether the
        // action was consumed; false lets default handling run.
        return target.onEditorAction(actionId);
      }
    });
    // There is no cast here: the buttons are stored as plain views, so any view type in the layout
    // is accepted.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
  }

  @Override
  public void unbind() {
    OtpAddressDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the dialog itself may live on.
    target.scrollView = null;
    target.billingCountryLayout = null;
    target.billingCountrySpinner = null;
    target.billingRegionSpinnerContainer = null;
    target.billingRegionSpinner = null;
    target.billingUsaStateSpinnerContainer = null;
    target.billingUsaStateSpinner = null;
    target.billingAddressText = null;
    target.billingAddress2Field = null;
    target.billingAddress2Text = null;
    target.billingCityText = null;
    target.billingMunicipalityContainer = null;
    target.billingMunicipalityText = null;
    target.billingZipCodeText = null;
    target.btnBack = null;
    target.btnNext = null;

    ((TextView) billingZipCodeView).setOnEditorActionListener(null);
    // The editor listener holds the dialog through its captured target and was removed just before
    // this, through the kept reference. Dropping that reference last releases the zip code view.
    billingZipCodeView = null;
  }
}
