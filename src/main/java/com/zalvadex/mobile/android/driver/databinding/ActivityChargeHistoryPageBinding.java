/*
 * Holds the charge-history screen's views and its ChargeHistoryPageVM. These are a history
 * RecyclerView with an empty-state layout, from and to date texts inside their containers, a
 * customer ValidatedSpinner, and a SegmentedGroup that hosts an included segmented-group layout.
 * ActivityChargeHistoryPageBindingImpl locates these views and drives them from the view model's
 * LiveData.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.rey.material.widget.TextView;

import info.hoang8f.android.segmented.SegmentedGroup;

public abstract class ActivityChargeHistoryPageBinding extends ViewDataBinding {
  public ChargeHistoryPageVM mViewModel;

  public final LinearLayout emptyLayout;

  public final RecyclerView historyList;

  /**
   * The included layout's own binding. usageSegmentedGroup below is the group view itself, which
   * the subclass gives a checked-change listener.
   */
  public final ActivityUsageSegmentedGroupBinding segmentedGroupBinding;

  public final SegmentedGroup usageSegmentedGroup;

  public final LinearLayout fromDateContainer;

  public final TextView fromDateText;

  public final ValidatedSpinner customerSpinner;

  public final LinearLayout toDateContainer;

  public final TextView toDateText;

  public ActivityChargeHistoryPageBinding(Object bindingComponent, View root, LinearLayout emptyLayout,
      RecyclerView historyList, ActivityUsageSegmentedGroupBinding segmentedGroupBinding,
      SegmentedGroup usageSegmentedGroup, LinearLayout fromDateContainer, TextView fromDateText,
      ValidatedSpinner customerSpinner, LinearLayout toDateContainer, TextView toDateText) {
    // 9 local-field slots, matching the slots 0 to 8 that the subclass uses.
    super(bindingComponent, root, 9);
    this.emptyLayout = emptyLayout;
    this.historyList = historyList;
    this.segmentedGroupBinding = segmentedGroupBinding;
    this.usageSegmentedGroup = usageSegmentedGroup;
    this.fromDateContainer = fromDateContainer;
    this.fromDateText = fromDateText;
    this.customerSpinner = customerSpinner;
    this.toDateContainer = toDateContainer;
    this.toDateText = toDateText;
  }
}
