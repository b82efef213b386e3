/*
 * Connects the fields of an AccountPageActivity to views in its layout, then disconnects them
 * again. The constructor looks up each view by resource id under a source view, checks its type,
 * and assigns it to the matching activity field. unbind reverses this by nulling every field. The
 * binder keeps the activity as its only state, so it can be unbound exactly once. A second unbind
 * call throws.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.widget.currencyedittext.CurrencyEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

public class AccountPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses null here as its marker that
   * the bindings were already cleared.
   */
  private AccountPageActivity target;

  public AccountPageActivity_ViewBinding(AccountPageActivity target) {
    // Searches the window's decor view, so the layout must already be set with setContentView
    // before this runs. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AccountPageActivity_ViewBinding(AccountPageActivity target, View source) {
    // Stored before any lookup, so unbind later knows which activity to clear.
    this.target = target;

    // findRequiredView fails if the id is absent under source, and castView fails if the view is
    // not the named class. In both cases the quoted field description is used for the error, so
    // one missing or mistyped view aborts the whole binding.
    target.accountNumberContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_number_container, "field 'accountNumberContainer'"), R.id.activity_account_number_container, "field 'accountNumberContainer'", ViewGroup.class);
    target.accountNumberText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_account_number_text, "field 'accountNumberText'"), R.id.activity_account_account_number_text, "field 'accountNumberText'", TextView.class);
    target.accountBalanceContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_balance_container, "field 'accountBalanceContainer'"), R.id.activity_account_balance_container, "field 'accountBalanceContainer'", LinearLayout.class);
    target.accountBalanceText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_account_balance_text, "field 'accountBalanceText'"), R.id.activity_account_account_balance_text, "field 'accountBalanceText'", TextView.class);
    target.accountCreditContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_account_credit_container, "field 'accountCreditContainer'"), R.id.activity_account_account_credit_container, "field 'accountCreditContainer'", ViewGroup.class);
    target.accountCreditText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_account_credit_text, "field 'accountCreditText'"), R.id.activity_account_account_credit_text, "field 'accountCreditText'", TextView.class);
    // Only looked up, never cast, so the field gets a plain View of whatever class the layout
    // declares.
    target.balanceTypeLabel = Utils.findRequiredView(source, R.id.activity_account_balance_type_label, "field 'balanceTypeLabel'");
    target.limitsSettingsContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_limits_settings_container, "field 'limitsSettingsContainer'"), R.id.activity_account_limits_settings_container, "field 'limitsSettingsContainer'", LinearLayout.class);
    target.monthlyCreditUsedText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_monthly_credit_used_text, "field 'monthlyCreditUsedText'"), R.id.activity_account_monthly_credit_used_text, "field 'monthlyCreditUsedText'", TextView.class);
    target.anniversaryDayContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_anniversary_day_container, "field 'anniversaryDayContainer'"), R.id.activity_account_anniversary_day_container, "field 'anniversaryDayContainer'", ViewGroup.class);
    target.anniversaryDayText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_anniversary_day_text, "field 'anniversaryDayText'"), R.id.activity_account_anniversary_day_text, "field 'anniversaryDayText'", TextView.class);
    // A separate id from anniversaryDayText, so the current and new anniversary days are shown in
    // two distinct views.
    target.newAnniversaryDayText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_new_anniversary_day_text, "field 'newAnniversaryDayText'"), R.id.activity_account_new_anniversary_day_text, "field 'newAnniversaryDayText'", TextView.class);
    target.autoChargeContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_auto_charge_container, "field 'autoChargeContainer'"), R.id.activity_account_auto_charge_container, "field 'autoChargeContainer'", LinearLayout.class);
    target.autoChargeValueContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_auto_charge_value_container, "field 'autoChargeValueContainer'"), R.id.activity_account_auto_charge_value_container, "field 'autoChargeValueContainer'", LinearLayout.class);
    // Cast to the material-widget Switch, not android.widget.Switch, so the layout must declare
    // that class at this id.
    target.autoChargeSwitch = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_auto_charge, "field 'autoChargeSwitch'"), R.id.activity_account_auto_charge, "field 'autoChargeSwitch'", Switch.class);
    // Both auto-charge amounts are CurrencyEditText views, custom inputs from the driver widget
    // package.
    target.autoChargeValue = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_auto_charge_value, "field 'autoChargeValue'"), R.id.activity_account_auto_charge_value, "field 'autoChargeValue'", CurrencyEditText.class);
    target.autoChargeThreshold = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_auto_charge_threshold, "field 'autoChargeThreshold'"), R.id.activity_account_auto_charge_threshold, "field 'autoChargeThreshold'", CurrencyEditText.class);
    // The field name and the id differ: topUpNote is bound to the view whose id is
    // activity_account_top_up_range.
    target.topUpNote = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_top_up_range, "field 'topUpNote'"), R.id.activity_account_top_up_range, "field 'topUpNote'", TextView.class);
    target.limitsSettingsTitle = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_limits_settings_title, "field 'limitsSettingsTitle'"), R.id.activity_account_limits_settings_title, "field 'limitsSettingsTitle'", TextView.class);
    target.monthlyUsageLimitLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_monthly_usage_limit_layout, "field 'monthlyUsageLimitLayout'"), R.id.activity_account_monthly_usage_limit_layout, "field 'monthlyUsageLimitLayout'", ViewGroup.class);
    target.monthlyCreditUsedLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_monthly_credit_used_layout, "field 'monthlyCreditUsedLayout'"), R.id.activity_account_monthly_credit_used_layout, "field 'monthlyCreditUsedLayout'", ViewGroup.class);
    target.monthlyUsageLimitHintLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_monthly_usage_limit_hint_layout, "field 'monthlyUsageLimitHintLayout'"), R.id.activity_account_monthly_usage_limit_hint_layout, "field 'monthlyUsageLimitHintLayout'", ViewGroup.class);
    // Despite the Text suffix, this field is an editable CurrencyEditText, not a TextView.
    target.monthlyUsageLimitText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_monthly_usage_limit, "field 'monthlyUsageLimitText'"), R.id.activity_account_monthly_usage_limit, "field 'monthlyUsageLimitText'", CurrencyEditText.class);
    // These buttons use the material-widget Button class imported above, not
    // android.widget.Button.
    target.topUpButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_top_up_button, "field 'topUpButton'"), R.id.activity_account_top_up_button, "field 'topUpButton'", Button.class);
    target.sliderContainer = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_slider_container, "field 'sliderContainer'"), R.id.activity_account_slider_container, "field 'sliderContainer'", ViewGroup.class);
    // Bound to the plans slider id. sliderPagerIndicator further down belongs to the same slider
    // area.
    target.sliderLayout = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_plans_slider, "field 'sliderLayout'"), R.id.activity_account_plans_slider, "field 'sliderLayout'", SliderLayout.class);
    target.noPlansText = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_no_plans_text, "field 'noPlansText'"), R.id.activity_account_no_plans_text, "field 'noPlansText'", TextView.class);
    target.removePlanButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_remove_plan_button, "field 'removePlanButton'"), R.id.activity_account_remove_plan_button, "field 'removePlanButton'", Button.class);
    target.subscribeButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_subscribe_button, "field 'subscribeButton'"), R.id.activity_account_subscribe_button, "field 'subscribeButton'", Button.class);
    target.swapButton = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_swap_button, "field 'swapButton'"), R.id.activity_account_swap_button, "field 'swapButton'", Button.class);
    // A ProgressBar; the plans title, slider, empty-plans text and plan buttons are bound as
    // separate fields.
    target.plansProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_plans_progress_bar, "field 'plansProgressBar'"), R.id.activity_account_plans_progress_bar, "field 'plansProgressBar'", ProgressBar.class);
    target.sliderPagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_slider_indicator, "field 'sliderPagerIndicator'"), R.id.activity_account_slider_indicator, "field 'sliderPagerIndicator'", PagerIndicator.class);
    target.accountPlansTitle = Utils.castView(Utils.findRequiredView(source, R.id.activity_account_plans_title, "field 'accountPlansTitle'"), R.id.activity_account_plans_title, "field 'accountPlansTitle'", TextView.class);
    // The only id without the activity_account prefix. The layout must still contain it, or
    // binding fails here after every earlier field is already assigned.
    target.rootScroll = Utils.castView(Utils.findRequiredView(source, R.id.root_scroll, "field 'rootScroll'"), R.id.root_scroll, "field 'rootScroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the field can be cleared before the activity's views
    // are released.
    AccountPageActivity target = this.target;
    // A second unbind finds target null and throws. For example, bind, unbind, unbind: the third
    // call fails with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if later steps were interrupted, the binder would not
    // consider itself still bound.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity holds no view
    // references after unbind.
    target.accountNumberContainer = null;
    target.accountNumberText = null;
    target.accountBalanceContainer = null;
    target.accountBalanceText = null;
    target.accountCreditContainer = null;
    target.accountCreditText = null;
    target.balanceTypeLabel = null;
    target.limitsSettingsContainer = null;
    target.monthlyCreditUsedText = null;
    target.anniversaryDayContainer = null;
    target.anniversaryDayText = null;
    target.newAnniversaryDayText = null;
    target.autoChargeContainer = null;
    target.autoChargeValueContainer = null;
    target.autoChargeSwitch = null;
    target.autoChargeValue = null;
    target.autoChargeThreshold = null;
    target.topUpNote = null;
    target.limitsSettingsTitle = null;
    target.monthlyUsageLimitLayout = null;
    target.monthlyCreditUsedLayout = null;
    target.monthlyUsageLimitHintLayout = null;
    target.monthlyUsageLimitText = null;
    target.topUpButton = null;
    target.sliderContainer = null;
    target.sliderLayout = null;
    target.noPlansText = null;
    target.removePlanButton = null;
    target.subscribeButton = null;
    target.swapButton = null;
    target.plansProgressBar = null;
    target.sliderPagerIndicator = null;
    target.accountPlansTitle = null;
    target.rootScroll = null;
  }
}
