/*
 * Holds the bar chart, its container and an empty-state text of the station peak time page, each
 * stored once by the constructor in a final field with no observed data.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.chart.SimpleBarChart;

public abstract class FragmentStationPeakTimePageBinding extends ViewDataBinding {
  public final SimpleBarChart barChart;

  public final LinearLayout chartContainer;

  public final TextView emptyText;

  public FragmentStationPeakTimePageBinding(Object _bindingComponent, View _root,
      SimpleBarChart barChart, LinearLayout chartContainer,
      TextView emptyText) {
    super(_bindingComponent, _root, 0);
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.emptyText = emptyText;
  }
}
