/*
 * Binds a ChargeEndDialog to its inflated layout. The constructor looks up each view the dialog
 * uses by id under a root view and assigns it to the dialog's matching field. Most views are cast
 * to their field's declared type, while the three plain View fields are assigned without a cast.
 * No listeners are attached here, so unbind only nulls the fields, and it refuses a second call.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Keeps only the dialog. Because no listeners are set, no view references need to be kept for
 * unbind.
 */
public class ChargeEndDialog_ViewBinding implements Unbinder {
  private ChargeEndDialog target;

  /**
   * Uses the window's decor view as the search root, so the dialog must have a window and its
   * content view must already be set.
   */
  public ChargeEndDialog_ViewBinding(ChargeEndDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout that lacks any of these ids makes construction throw. In
   * that case the dialog's fields are left partly filled.
   */
  public ChargeEndDialog_ViewBinding(ChargeEndDialog target, View source) {
    this.target = target;

    // castView checks the found view against the field's type and throws with the field
    // description on a mismatch, for example if the duration id pointed at a non-TextView.
    target.durationText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_end_charge_duration, "field 'durationText'"), R.id.dialog_end_charge_duration, "field 'durationText'", TextView.class);
    target.energyText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_end_charge_energy, "field 'energyText'"), R.id.dialog_end_charge_energy, "field 'energyText'", TextView.class);
    target.costText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_end_charge_cost, "field 'costText'"), R.id.dialog_end_charge_cost, "field 'costText'", TextView.class);
    target.overtimePenaltyContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_end_charge_overtime_penalty_container, "field 'overtimePenaltyContainer'"), R.id.dialog_end_charge_overtime_penalty_container, "field 'overtimePenaltyContainer'", Group.class);
    target.overtimePenaltyText = Utils.castView(Utils.findRequiredView(source, R.id.dialog_end_charge_overtime_penalty, "field 'overtimePenaltyText'"), R.id.dialog_end_charge_overtime_penalty, "field 'overtimePenaltyText'", TextView.class);
    target.ratingBarCharger = Utils.castView(Utils.findRequiredView(source, R.id.ratingBarCharger, "field 'ratingBarCharger'"), R.id.ratingBarCharger, "field 'ratingBarCharger'", MaterialRatingBar.class);
    target.ratingBarChargerContainer = Utils.castView(Utils.findRequiredView(source, R.id.ratingBarChargerContainer, "field 'ratingBarChargerContainer'"), R.id.ratingBarChargerContainer, "field 'ratingBarChargerContainer'", ViewGroup.class);
    target.ratingBarSafe = Utils.castView(Utils.findRequiredView(source, R.id.ratingBarSafe, "field 'ratingBarSafe'"), R.id.ratingBarSafe, "field 'ratingBarSafe'", MaterialRatingBar.class);
    target.ratingBarSafeContainer = Utils.castView(Utils.findRequiredView(source, R.id.ratingBarSafeContainer, "field 'ratingBarSafeContainer'"), R.id.ratingBarSafeContainer, "field 'ratingBarSafeContainer'", ViewGroup.class);
    target.etRateComments = Utils.castView(Utils.findRequiredView(source, R.id.etRateComments, "field 'etRateComments'"), R.id.etRateComments, "field 'etRateComments'", ZalvadexEditText.class);
    target.rateCommentsContainer = Utils.castView(Utils.findRequiredView(source, R.id.rateCommentsContainer, "field 'rateCommentsContainer'"), R.id.rateCommentsContainer, "field 'rateCommentsContainer'", ViewGroup.class);
    target.ratingFields = Utils.castView(Utils.findRequiredView(source, R.id.ratingFields, "field 'ratingFields'"), R.id.ratingFields, "field 'ratingFields'", LinearLayout.class);
    target.scroll = Utils.castView(Utils.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'", ScrollView.class);
    target.totalSavedText = Utils.castView(Utils.findRequiredView(source, R.id.totalSavedText, "field 'totalSavedText'"), R.id.totalSavedText, "field 'totalSavedText'", TextView.class);
    // These three fields are declared as plain View, so the found view is assigned without a cast
    // check.
    target.savingsContainer = Utils.findRequiredView(source, R.id.savingsContainer, "field 'savingsContainer'");
    target.progressCalculatingSavings = Utils.findRequiredView(source, R.id.progressCalculatingSavings, "field 'progressCalculatingSavings'");
    target.progressText = Utils.findRequiredView(source, R.id.progressText, "field 'progressText'");
  }

  @Override
  public void unbind() {
    ChargeEndDialog target = this.target;
    // Clearing target first makes any later unbind throw here instead of nulling an already
    // cleared dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references to its views. Any use of a view field
    // after this, such as a rating change calling ratingFilledIn, would meet null.
    target.durationText = null;
    target.energyText = null;
    target.costText = null;
    target.overtimePenaltyContainer = null;
    target.overtimePenaltyText = null;
    target.ratingBarCharger = null;
    target.ratingBarChargerContainer = null;
    target.ratingBarSafe = null;
    target.ratingBarSafeContainer = null;
    target.etRateComments = null;
    target.rateCommentsContainer = null;
    target.ratingFields = null;
    target.scroll = null;
    target.totalSavedText = null;
    target.savingsContainer = null;
    target.progressCalculatingSavings = null;
    target.progressText = null;
  }
}
