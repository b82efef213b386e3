/*
 * Binds the nine view fields of RegisterPlansPageFragment to views found by id under a source
 * view, and clears them again on unbind, as a ButterKnife Unbinder. The constructor resolves every
 * field at once, so the fragment's layout must contain all nine ids. unbind nulls the same nine
 * fields and may succeed only once per binding.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;

public class RegisterPlansPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private RegisterPlansPageFragment target;

  /**
   * Source must be the root of a hierarchy holding every bound id, because each lookup is a
   * required one.
   */
  public RegisterPlansPageFragment_ViewBinding(RegisterPlansPageFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not of the given class; the quoted field name is the text those errors use to identify the
    // field.
    target.sliderLayout = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_slider, "field 'sliderLayout'"), R.id.fragment_register_plans_slider, "field 'sliderLayout'", SliderLayout.class);
    target.pagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_pager_indicator, "field 'pagerIndicator'"), R.id.fragment_register_plans_pager_indicator, "field 'pagerIndicator'", PagerIndicator.class);
    target.noPlansText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_no_plans_text, "field 'noPlansText'"), R.id.fragment_register_no_plans_text, "field 'noPlansText'", TextView.class);
    // The VIN group is a container, a title and an edit text, and the eligibility group below
    // follows the same three-part pattern.
    target.vinContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_vin_container, "field 'vinContainer'"), R.id.fragment_register_plans_vin_container, "field 'vinContainer'", ViewGroup.class);
    target.vinTitle = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_vin_title, "field 'vinTitle'"), R.id.fragment_register_plans_vin_title, "field 'vinTitle'", TextView.class);
    target.vinView = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_vin, "field 'vinView'"), R.id.fragment_register_plans_vin, "field 'vinView'", ZalvadexEditText.class);
    target.eligibilityValueContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_eligibility_container, "field 'eligibilityValueContainer'"), R.id.fragment_register_plans_eligibility_container, "field 'eligibilityValueContainer'", ViewGroup.class);
    target.eligibilityValueTitle = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_eligibility_title, "field 'eligibilityValueTitle'"), R.id.fragment_register_plans_eligibility_title, "field 'eligibilityValueTitle'", TextView.class);
    target.eligibilityValueView = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_plans_eligibility, "field 'eligibilityValueView'"), R.id.fragment_register_plans_eligibility, "field 'eligibilityValueView'", ZalvadexEditText.class);
  }

  @Override
  public void unbind() {
    RegisterPlansPageFragment target = this.target;
    // A second unbind fails loudly here instead of silently nulling fields of a fragment that may
    // have been rebound since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are cleared means this binding no longer holds on to
    // the fragment.
    this.target = null;

    // After this the fragment holds no references into the old view hierarchy, so any field use
    // before the next binding sees null.
    target.sliderLayout = null;
    target.pagerIndicator = null;
    target.noPlansText = null;
    target.vinContainer = null;
    target.vinTitle = null;
    target.vinView = null;
    target.eligibilityValueContainer = null;
    target.eligibilityValueTitle = null;
    target.eligibilityValueView = null;
  }
}
