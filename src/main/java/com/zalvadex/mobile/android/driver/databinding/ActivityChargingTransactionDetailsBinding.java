/*
 * Holds the charging-transaction details screen's views and its ChargingTransactionVM. There is an
 * EnergyConsBarChart for energy, the charting library's LineChart for power, and seven
 * AppCompatTextViews. These show start and end time, energy, cost, duration, and the soc value
 * with its label.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM;
import com.zalvadex.mobile.android.driver.view.EnergyConsBarChart;
import com.github.mikephil.charting.charts.LineChart;

public abstract class ActivityChargingTransactionDetailsBinding extends ViewDataBinding {
  public ChargingTransactionVM viewModel;

  public final EnergyConsBarChart energyBarChart;

  public final LineChart powerLineChart;

  public final AppCompatTextView startTimeText;

  public final AppCompatTextView endTimeText;

  public final AppCompatTextView energyText;

  public final AppCompatTextView costText;

  public final AppCompatTextView durationText;

  public final AppCompatTextView socText;

  public final AppCompatTextView socLabelText;

  public ActivityChargingTransactionDetailsBinding(Object bindingComponent, View root,
      EnergyConsBarChart energyBarChart, LineChart powerLineChart, AppCompatTextView startTimeText,
      AppCompatTextView endTimeText, AppCompatTextView energyText, AppCompatTextView costText,
      AppCompatTextView durationText, AppCompatTextView socText, AppCompatTextView socLabelText) {
    // 13 is the number of observable local-field slots the base class reserves for this layout's
    // bindings. The view fields are fixed here, and only viewModel can change later.
    super(bindingComponent, root, 13);
    this.energyBarChart = energyBarChart;
    this.powerLineChart = powerLineChart;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.energyText = energyText;
    this.costText = costText;
    this.durationText = durationText;
    this.socText = socText;
    this.socLabelText = socLabelText;
  }
}
