/*
 * Lays out a bold-italic title above a 100dp-tall MPAndroidChart bar chart with one bar per group
 * of a UsageGraphViewModel. The constructors call init, which only creates and adds the views.
 * setData stores the model and then runs initChart, which needs that model because the axis bounds
 * and the x-axis label formatter read it. The y-axis top and step come from getGranularity, which
 * picks a base step and doubles it until no more than MAX_LABELS_COUNT steps fit under the largest
 * total.
 */
package com.zalvadex.mobile.android.driver.view.usagegraph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvadex.mobile.android.esb.driver.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UsageHistoryGraph extends LinearLayout {

    /**
     * The base step is 1 when the largest total is at least 1, otherwise 0.1. For example, a
     * maximum of 12 starts at 1: 12/1 = 12 > 5 gives 2, 12/2 = 6 > 5 gives 4, and 12/4 = 3 stops,
     * so the step is 4.
     */
    public float getGranularity(float maxValue) {

        return turnicateGranularity( maxValue >= 1 ? 1f : 0.1f , maxValue, MAX_LABELS_COUNT);
    }

    public static  final int MAX_LABELS_COUNT = 5;

    UsageGraphViewModel model;
    BarChart barChart;
    TextView titleView;


    public UsageHistoryGraph(Context context) {
        super(context);
        init();
    }

    public UsageHistoryGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UsageHistoryGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The title size is converted from 5sp to pixels and then set in pixels, so it follows the
     * user's font scale.
     */
    public void init() {

        setOrientation(VERTICAL);

        setBackgroundColor(Color.WHITE);
        barChart = new BarChart(getContext());
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics()));
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD_ITALIC);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity= Gravity.START;
        addView(titleView, param);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        addView(barChart, layoutParams);

    }

    public void initChart() {

        barChart.setDescription(null);

        barChart.getLegend().setEnabled(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setPinchZoom(false);
        barChart.setTouchEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int v = (int) value;
                // The padding positions -1 and n fall outside the groups and get blank labels,
                // which keeps getGroup from receiving a bad index.
                if(v < 0 || v >= model.getGroupsCount())
                    return "";

                return model.getGroup(v).label;
            }
        });
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x-axis runs from -1 to the group count, so bars at 0 to n-1 have one empty unit on
        // each side. The n+1 labels at step 1 put one tick on each whole position.
        xAxis.setAxisMinimum(-1f);
        xAxis.setAxisMaximum(model.groups.size());
        xAxis.setLabelCount(model.groups.size()+1);
        xAxis.setTextSize(8);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(-20f);


        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels show up to three fraction digits using the default locale's number
                // format.
                DecimalFormat f  = new DecimalFormat();
                f.setMaximumFractionDigits(3);
                return f.format(value);
            }
        });
        axisLeft.setEnabled(true);

        float maxValue = model.getMaxValue();
        float granularity = getGranularity(model.getMaxValue());

        // When the largest total is below one step, the axis top is raised to that step so at
        // least one gridline shows above zero. For example, a maximum of 0.05 with a step of 0.1
        // gives an axis top of 0.1; an empty model's Float.MIN_VALUE is handled the same way.
        maxValue = (maxValue < granularity) ? granularity : maxValue;
        axisLeft.setAxisMaximum(maxValue);
        axisLeft.setGranularity(granularity);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawTopYLabelEntry(true);
        axisLeft.setTextColor(Color.BLACK);
        axisLeft.setTextSize(10f);

        YAxis rightYaxis = barChart.getAxisRight();
        rightYaxis.setEnabled(false);

            ArrayList<BarEntry> barEntries = new ArrayList<>();
            // Each bar's x equals its group index, which is the same index the x-axis formatter
            // uses to look up the label.
            for(int i=0; i<model.groups.size(); i++)
                barEntries.add(new BarEntry(i, model.getGroup(i).energyDuration.floatValue()));

            BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(getResources().getColor(R.color.graph_bar_color));
        barDataSet.setDrawValues(false);
            BarData data = new BarData(barDataSet);
            barChart.setData(data);
            // The chart is told its data changed and then redrawn, so a repeated setData replaces
            // the old bars.
            barChart.notifyDataSetChanged();
            barChart.invalidate();


    }

    public void setData(UsageGraphViewModel viewModel) {
        this.model = viewModel;
        for(UsageGraphViewModel.Group group:viewModel.groups){
            // Each group's toString is written to the debug log before the chart is rebuilt.
            Log.d("CHART", group.toString() );
        }

        initChart();
    }

    public void setTitle(String s) {
    titleView.setText(s);
    }

    public float turnicateGranularity(float granularity,float maxValue, int maxLabels) {
        // A maximum of 0 gives 0 labels, so the base step is returned unchanged. For example, 0.35
        // with 0.1 gives 3.5, which already fits within 5 labels, so the step stays 0.1.
        while(maxValue/granularity > maxLabels){
            granularity *=2;
        }
        return granularity;

    }
}
