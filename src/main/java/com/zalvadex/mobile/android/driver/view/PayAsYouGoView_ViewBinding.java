/*
 * Looks up the nine child views of a pay-as-you-go view by resource ID and stores them in its
 * package-visible fields, then nulls all of them on unbind. The binding holds the view from
 * construction until unbind, and unbind may run only once.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.widget.currencyedittext.CurrencyEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Switch;

public class PayAsYouGoView_ViewBinding implements Unbinder {
  private PayAsYouGoView target;

  @UiThread
  public PayAsYouGoView_ViewBinding(PayAsYouGoView target) {
    // Searches the target's own children, so its layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public PayAsYouGoView_ViewBinding(PayAsYouGoView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing under source or the
    // view found has another type, so a layout that lacks any of these nine IDs cannot be bound.
    target.changeText = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_change_text, "field 'changeText'"), R.id.view_pay_as_go_change_text, "field 'changeText'", TextView.class);
    target.amount = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_amount, "field 'amount'"), R.id.view_pay_as_go_amount, "field 'amount'", CurrencyEditText.class);
    target.fixedAmount = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_fixed_amount, "field 'fixedAmount'"), R.id.view_pay_as_go_fixed_amount, "field 'fixedAmount'", TextView.class);
    target.autoContainer = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_container, "field 'autoContainer'"), R.id.view_pay_as_go_auto_container, "field 'autoContainer'", ViewGroup.class);
    target.autoSwitch = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_switch, "field 'autoSwitch'"), R.id.view_pay_as_go_auto_switch, "field 'autoSwitch'", Switch.class);
    // autoAmount and autoWhen must be CurrencyEditText views, and autoSwitch must be the material
    // Switch rather than the platform one.
    target.autoAmount = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_amount, "field 'autoAmount'"), R.id.view_pay_as_go_auto_amount, "field 'autoAmount'", CurrencyEditText.class);
    target.autoWhen = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_auto_when, "field 'autoWhen'"), R.id.view_pay_as_go_auto_when, "field 'autoWhen'", CurrencyEditText.class);
    target.rangeHintContainer = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_range_hint_container, "field 'rangeHintContainer'"), R.id.view_pay_as_go_range_hint_container, "field 'rangeHintContainer'", ViewGroup.class);
    target.rangeHint = Utils.castView(Utils.findRequiredView(source, R.id.view_pay_as_go_range_hint, "field 'rangeHint'"), R.id.view_pay_as_go_range_hint, "field 'rangeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAsYouGoView target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the child views be released while the PayAsYouGoView lives on; any
    // method that reads them afterwards finds null.
    target.changeText = null;
    target.amount = null;
    target.fixedAmount = null;
    target.autoContainer = null;
    target.autoSwitch = null;
    target.autoAmount = null;
    target.autoWhen = null;
    target.rangeHintContainer = null;
    target.rangeHint = null;
  }
}
