/*
 * Connects the cell fields of CustomerContractSliderView to views in an inflated layout. The
 * constructor finds each view by id in the source and assigns it to the target, and unbind clears
 * the same fields. findRequiredView fails when an id is absent from the layout, and castView fails
 * when the view found is not of the field's type. So the layout must hold every listed id with a
 * matching view class. Divider fields are plain Views and skip the cast. The binding holds the
 * target until unbind, which can succeed only once.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class CustomerContractSliderView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings that were already cleared.
   */
  private CustomerContractSliderView target;

  public CustomerContractSliderView_ViewBinding(CustomerContractSliderView target, View source) {
    this.target = target;

    // Each description string names the field, so a failed lookup or cast reports which field
    // could not be bound.
    target.number = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_number, "field 'number'"), R.id.contract_slider_number, "field 'number'", TitledTextCellView.class);
    target.plan = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_plan, "field 'plan'"), R.id.contract_slider_plan, "field 'plan'", TitledTextCellView.class);
    target.status = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_status, "field 'status'"), R.id.contract_slider_status, "field 'status'", TitledTextCellView.class);
    target.start = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_start, "field 'start'"), R.id.contract_slider_start, "field 'start'", TitledTextCellView.class);
    target.subscriptionFee = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_subscription_fee, "field 'subscriptionFee'"), R.id.contract_slider_subscription_fee, "field 'subscriptionFee'", TitledTextCellView.class);
    target.subscriptionFeeDivider = Utils.findRequiredView(source, R.id.contract_slider_subscription_fee_divider, "field 'subscriptionFeeDivider'");
    target.setupFee = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_setup_fee, "field 'setupFee'"), R.id.contract_slider_setup_fee, "field 'setupFee'", TitledTextCellView.class);
    target.setupFeeDivider = Utils.findRequiredView(source, R.id.contract_slider_setup_fee_divider, "field 'setupFeeDivider'");
    target.end = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_end, "field 'end'"), R.id.contract_slider_end, "field 'end'", TitledTextCellView.class);
    target.endDivider = Utils.findRequiredView(source, R.id.contract_slider_end_divider, "field 'endDivider'");
    target.minimumTerm = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_minimum_term, "field 'minimumTerm'"), R.id.contract_slider_minimum_term, "field 'minimumTerm'", TitledTextCellView.class);
    target.minimumTermDivider = Utils.findRequiredView(source, R.id.contract_slider_minimum_term_divider, "field 'minimumTermDivider'");
    target.earlyTerminationFee = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_early_termination, "field 'earlyTerminationFee'"), R.id.contract_slider_early_termination, "field 'earlyTerminationFee'", TitledTextCellView.class);
    target.earlyTerminationFeeDivider = Utils.findRequiredView(source, R.id.contract_slider_early_termination_divider, "field 'earlyTerminationFeeDivider'");
    target.vin = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_vin, "field 'vin'"), R.id.contract_slider_vin, "field 'vin'", TitledTextCellView.class);
    target.vinDivider = Utils.findRequiredView(source, R.id.contract_slider_vin_divider, "field 'vinDivider'");
    target.access = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_access, "field 'access'"), R.id.contract_slider_access, "field 'access'", TitledTextCellView.class);
    // The pricing cell is cast to PricingView, while the other value cells are TitledTextCellView.
    target.pricing = Utils.castView(Utils.findRequiredView(source, R.id.contract_slider_pricing, "field 'pricing'"), R.id.contract_slider_pricing, "field 'pricing'", PricingView.class);
    target.pricingDivider = Utils.findRequiredView(source, R.id.contract_slider_pricing_divider, "field 'pricingDivider'");
  }

  @Override
  public void unbind() {
    CustomerContractSliderView target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer holds the target afterward.
    this.target = null;

    // From here on, the target's cell fields stay null until bound again, and code that reads them
    // before then will fail.
    target.number = null;
    target.plan = null;
    target.status = null;
    target.start = null;
    target.subscriptionFee = null;
    target.subscriptionFeeDivider = null;
    target.setupFee = null;
    target.setupFeeDivider = null;
    target.end = null;
    target.endDivider = null;
    target.minimumTerm = null;
    target.minimumTermDivider = null;
    target.earlyTerminationFee = null;
    target.earlyTerminationFeeDivider = null;
    target.vin = null;
    target.vinDivider = null;
    target.access = null;
    target.pricing = null;
    target.pricingDivider = null;
  }
}
