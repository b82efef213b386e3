/*
 * Looks up the billing-plan screen's slider, pager indicator and coupon check box. It also finds
 * three input groups for VIN, eligibility id and RFID, each a container, an edit field and a
 * title. Every view is stored in a field of the activity. Each lookup is required: a missing id or
 * a view of another class stops construction with an exception that names the field. unbind
 * reverses the binding once by nulling the same twelve fields.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;

public class AvailableBillingPlanSubscriptionActivity_ViewBinding implements Unbinder {
  private AvailableBillingPlanSubscriptionActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public AvailableBillingPlanSubscriptionActivity_ViewBinding(
      AvailableBillingPlanSubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned one at a time, so if a later lookup throws, the earlier fields are already
   * set on the target.
   */
  public AvailableBillingPlanSubscriptionActivity_ViewBinding(
      AvailableBillingPlanSubscriptionActivity target, View source) {
    this.target = target;

    target.sliderLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_billing_plans_slider, "field 'sliderLayout'"), R.id.activity_billing_plans_slider, "field 'sliderLayout'", SliderLayout.class);
    target.pagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.activity_billing_plans_pager_indicator, "field 'pagerIndicator'"), R.id.activity_billing_plans_pager_indicator, "field 'pagerIndicator'", PagerIndicator.class);
    // Containers are typed only as ViewGroup. Code that needs a more specific layout class must
    // cast the field itself.
    target.vinContainer = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_vin_container, "field 'vinContainer'"), R.id.available_billing_plan_vin_container, "field 'vinContainer'", ViewGroup.class);
    target.vinView = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_vin, "field 'vinView'"), R.id.available_billing_plan_vin, "field 'vinView'", ZalvadexEditText.class);
    target.vinTitle = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_vin_title, "field 'vinTitle'"), R.id.available_billing_plan_vin_title, "field 'vinTitle'", TextView.class);
    target.eligibilityValueContainer = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_eligibility_id_container, "field 'eligibilityValueContainer'"), R.id.available_billing_plan_eligibility_id_container, "field 'eligibilityValueContainer'", ViewGroup.class);
    target.eligibilityValueView = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_eligibility_id, "field 'eligibilityValueView'"), R.id.available_billing_plan_eligibility_id, "field 'eligibilityValueView'", ZalvadexEditText.class);
    target.eligibilityValueTitle = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_eligibility_title, "field 'eligibilityValueTitle'"), R.id.available_billing_plan_eligibility_title, "field 'eligibilityValueTitle'", TextView.class);
    target.rfidContainer = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_rfid_container, "field 'rfidContainer'"), R.id.available_billing_plan_rfid_container, "field 'rfidContainer'", ViewGroup.class);
    target.rfidView = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_rfid, "field 'rfidView'"), R.id.available_billing_plan_rfid, "field 'rfidView'", ZalvadexEditText.class);
    target.rfidTitle = Utils.castView(Utils.findRequiredView(source, R.id.available_billing_plan_rfid_title, "field 'rfidTitle'"), R.id.available_billing_plan_rfid_title, "field 'rfidTitle'", TextView.class);
    // The field-name string in each call serves only to build the error message when the id is
    // missing or has the wrong type.
    target.coupon = Utils.castView(Utils.findRequiredView(source, R.id.activity_billing_plans_coupon, "field 'coupon'"), R.id.activity_billing_plans_coupon, "field 'coupon'", CouponCheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before the fields are nulled, so a repeated unbind fails on
    // the null check instead of touching the activity again.
    AvailableBillingPlanSubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from keeping its old views after unbind.
    target.sliderLayout = null;
    target.pagerIndicator = null;
    target.vinContainer = null;
    target.vinView = null;
    target.vinTitle = null;
    target.eligibilityValueContainer = null;
    target.eligibilityValueView = null;
    target.eligibilityValueTitle = null;
    target.rfidContainer = null;
    target.rfidView = null;
    target.rfidTitle = null;
    target.coupon = null;
  }
}
