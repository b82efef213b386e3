/*
 * Connects a RegisterAddressPageFragment to the views of its layout using Butterknife. The
 * constructor looks up every view by resource id, checks its type, stores it in a fragment field,
 * and wires the shipping zip code field's editor action to the fragment. unbind reverses all of
 * this by clearing each field and removing that listener, and it may run only once per binding.
 * The source view passed in must contain every id listed here.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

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
import com.rey.material.widget.Switch;

public class RegisterAddressPageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the binding as already
   * cleared.
   */
  private RegisterAddressPageFragment target;

  /**
   * Kept only so unbind can reach the zip code view again and detach the editor-action listener
   * that the constructor attached.
   */
  private View shippingZipCodeView;

  /**
   * target must be final because the anonymous listener below captures it. source is the view tree
   * searched for every id.
   */
  public RegisterAddressPageFragment_ViewBinding(final RegisterAddressPageFragment target,
      View source) {
    this.target = target;

    // Every lookup follows the same pattern. findRequiredView throws if source has no view with
    // that id, and castView throws if the view is not the given class; the quoted text names the
    // field in the error. A failure partway leaves the fields bound before it already set on the
    // fragment.
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.root_scroll, "field 'scrollView'"), R.id.root_scroll, "field 'scrollView'", ScrollView.class);
    target.billingCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_country_layout, "field 'billingCountryLayout'"), R.id.fragment_register_payment_country_layout, "field 'billingCountryLayout'", ViewGroup.class);
    target.billingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_country, "field 'billingCountrySpinner'"), R.id.fragment_register_payment_country, "field 'billingCountrySpinner'", ValidatedSpinner.class);
    // Region and USA state each bind a container and the spinner inside it under separate ids, so
    // the layout must provide both ids for each pair.
    target.billingRegionSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_region_container, "field 'billingRegionSpinnerContainer'"), R.id.fragment_register_payment_region_container, "field 'billingRegionSpinnerContainer'", LinearLayout.class);
    target.billingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_region, "field 'billingRegionSpinner'"), R.id.fragment_register_payment_region, "field 'billingRegionSpinner'", ValidatedSpinner.class);
    target.billingUsaStateSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_usa_state_container, "field 'billingUsaStateSpinnerContainer'"), R.id.fragment_register_payment_usa_state_container, "field 'billingUsaStateSpinnerContainer'", LinearLayout.class);
    target.billingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'"), R.id.fragment_register_payment_usa_state, "field 'billingUsaStateSpinner'", ValidatedSpinner.class);
    target.billingAddressText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address, "field 'billingAddressText'"), R.id.fragment_register_payment_address, "field 'billingAddressText'", ZalvadexEditText.class);
    target.billingAddressLine2Field = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address_line_2_field, "field 'billingAddressLine2Field'"), R.id.fragment_register_payment_address_line_2_field, "field 'billingAddressLine2Field'", LinearLayout.class);
    target.billingAddressLine2Text = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_address_line_2, "field 'billingAddressLine2Text'"), R.id.fragment_register_payment_address_line_2, "field 'billingAddressLine2Text'", ZalvadexEditText.class);
    target.billingCityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_city, "field 'billingCityText'"), R.id.fragment_register_payment_city, "field 'billingCityText'", ZalvadexEditText.class);
    target.billingMunicipalityContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_municipality_container, "field 'billingMunicipalityContainer'"), R.id.fragment_register_payment_municipality_container, "field 'billingMunicipalityContainer'", LinearLayout.class);
    target.billingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'"), R.id.fragment_register_payment_municipality, "field 'billingMunicipalityText'", ZalvadexEditText.class);
    target.billingZipCodeText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText'"), R.id.fragment_register_payment_zipcode, "field 'billingZipCodeText'", ZalvadexEditText.class);
    // Shipping fields mirror the billing ones, except that the USA state pair is bound before the
    // region pair. Lookup order only decides which missing id is reported first.
    target.shippingCountryLayout = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_country_layout, "field 'shippingCountryLayout'"), R.id.fragment_register_shipping_address_country_layout, "field 'shippingCountryLayout'", ViewGroup.class);
    target.shippingCountrySpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_country, "field 'shippingCountrySpinner'"), R.id.fragment_register_shipping_address_country, "field 'shippingCountrySpinner'", ValidatedSpinner.class);
    target.shippingUsaStateSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_usa_state_container, "field 'shippingUsaStateSpinnerContainer'"), R.id.fragment_register_shipping_address_usa_state_container, "field 'shippingUsaStateSpinnerContainer'", LinearLayout.class);
    target.shippingUsaStateSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_usa_state, "field 'shippingUsaStateSpinner'"), R.id.fragment_register_shipping_address_usa_state, "field 'shippingUsaStateSpinner'", ValidatedSpinner.class);
    target.shippingRegionSpinnerContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_region_container, "field 'shippingRegionSpinnerContainer'"), R.id.fragment_register_shipping_address_region_container, "field 'shippingRegionSpinnerContainer'", LinearLayout.class);
    target.shippingRegionSpinner = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_region, "field 'shippingRegionSpinner'"), R.id.fragment_register_shipping_address_region, "field 'shippingRegionSpinner'", ValidatedSpinner.class);
    target.shippingAddressTextLine1 = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_address_line_1, "field 'shippingAddressTextLine1'"), R.id.fragment_register_shipping_address_address_line_1, "field 'shippingAddressTextLine1'", ZalvadexEditText.class);
    target.shippingAddressTextLine2Field = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_address_line_2_field, "field 'shippingAddressTextLine2Field'"), R.id.fragment_register_shipping_address_address_line_2_field, "field 'shippingAddressTextLine2Field'", LinearLayout.class);
    target.shippingAddressTextLine2 = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_address_line_2, "field 'shippingAddressTextLine2'"), R.id.fragment_register_shipping_address_address_line_2, "field 'shippingAddressTextLine2'", ZalvadexEditText.class);
    target.shippingCityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_city, "field 'shippingCityText'"), R.id.fragment_register_shipping_address_city, "field 'shippingCityText'", ZalvadexEditText.class);
    target.shippingMunicipalityContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_municipality_container, "field 'shippingMunicipalityContainer'"), R.id.fragment_register_shipping_address_municipality_container, "field 'shippingMunicipalityContainer'", LinearLayout.class);
    target.shippingMunicipalityText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_municipality, "field 'shippingMunicipalityText'"), R.id.fragment_register_shipping_address_municipality, "field 'shippingMunicipalityText'", ZalvadexEditText.class);
    // The zip code view is looked up once and reused three ways: cast into the field, kept for
    // unbind, and given the editor-action listener.
    View view;
    // The description names both the field and the method because a missing id breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.fragment_register_shipping_address_zipcode, "field 'shippingZipCodeText' and method 'onEditorAction'");
    target.shippingZipCodeText = Utils.castView(view, R.id.fragment_register_shipping_address_zipcode, "field 'shippingZipCodeText'", ZalvadexEditText.class);
    shippingZipCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Drops the TextView and KeyEvent and passes only actionId to the fragment. The boolean it
        // returns tells the TextView whether the action was handled, and that decides whether
        // Android's default handling for the action still runs.
        return target.onEditorAction(actionId);
      }
    });
    // These three fields are bound after the listener is attached. If any of their ids is missing,
    // the constructor throws with the zip code listener already in place.
    target.shippingAddressSameContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_shipping_address_same_container, "field 'shippingAddressSameContainer'"), R.id.fragment_register_payment_shipping_address_same_container, "field 'shippingAddressSameContainer'", LinearLayout.class);
    // The field is cast to the com.rey.material Switch class, not Android's own Switch widget, so
    // the fragment's field must accept that type.
    target.shippingAddressSame = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_shipping_address_same, "field 'shippingAddressSame'"), R.id.fragment_register_payment_shipping_address_same, "field 'shippingAddressSame'", Switch.class);
    target.shippingAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_shipping_address_container, "field 'shippingAddressContainer'"), R.id.fragment_register_shipping_address_container, "field 'shippingAddressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterAddressPageFragment target = this.target;
    // target is copied to a local first, so a second unbind call sees a null field and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this before the fields are cleared makes any later unbind fail at once, even though
    // this call goes on to finish.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment no longer refers to views of
    // the old layout. Fragment code must expect these fields to be null after unbind.
    target.scrollView = null;
    target.billingCountryLayout = null;
    target.billingCountrySpinner = null;
    target.billingRegionSpinnerContainer = null;
    target.billingRegionSpinner = null;
    target.billingUsaStateSpinnerContainer = null;
    target.billingUsaStateSpinner = null;
    target.billingAddressText = null;
    target.billingAddressLine2Field = null;
    target.billingAddressLine2Text = null;
    target.billingCityText = null;
    target.billingMunicipalityContainer = null;
    target.billingMunicipalityText = null;
    target.billingZipCodeText = null;
    target.shippingCountryLayout = null;
    target.shippingCountrySpinner = null;
    target.shippingUsaStateSpinnerContainer = null;
    target.shippingUsaStateSpinner = null;
    target.shippingRegionSpinnerContainer = null;
    target.shippingRegionSpinner = null;
    target.shippingAddressTextLine1 = null;
    target.shippingAddressTextLine2Field = null;
    target.shippingAddressTextLine2 = null;
    target.shippingCityText = null;
    target.shippingMunicipalityContainer = null;
    target.shippingMunicipalityText = null;
    target.shippingZipCodeText = null;
    target.shippingAddressSameContainer = null;
    target.shippingAddressSame = null;
    target.shippingAddressContainer = null;

    ((TextView) shippingZipCodeView).setOnEditorActionListener(null);
    // Dropped only after the listener was detached just above. That listener captured the
    // fragment, so leaving it on the view would keep the fragment reachable from the view.
    shippingZipCodeView = null;
  }
}
