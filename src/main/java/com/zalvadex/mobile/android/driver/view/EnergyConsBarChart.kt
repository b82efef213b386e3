/*
 * A bar chart view that shows energy per time slot, with each bar coloured by the power mode it
 * was delivered in and values read off a right-hand axis. Callers pass a ChartData to setData,
 * which stores it in currentData, sizes both axes and then builds one bar set per power mode plus
 * one for entries with no mode. Every bar's x position is its index in the full data list. The
 * x-axis formatter reads that same stored list to turn an index back into a time label, so labels
 * and bars stay aligned only while currentData matches what is drawn.
 */
package com.zalvadex.mobile.android.driver.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.format.DateFormat
import android.util.AttributeSet
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.BarChartMakerView
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.buildChartData
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.EnergyPowerMode
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphItem
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import java.util.Random
import kotlin.math.ceil

class EnergyConsBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BarChart(context, attrs) {

    class ChartData(val data: List<ECBarData>, val xAxisFormat: XAxisFormat)

    class ECBarData(val type: EnergyPowerMode?, val date: Date, val y: Float)

    /**
     * Shared by the x-axis formatter, makeBarSet and setMinMax; it must be assigned before any of
     * them runs.
     */
    var currentData: ChartData? = null

    init {
        setBackgroundColor(Color.WHITE)
        buildChart()
        // Sample data: eleven half-hour slots starting at midnight
        val list = arrayListOf<EnergyConsGraphItem>()
        // Slot 1 has no mode and 1000; the others get 1000 × (i + 1), so slot 0 is 1000 and slot
        // 10 is 11000 + 500 = 11500.
        for (i in 0..10) {
            val date = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                add(Calendar.MINUTE, 30 * i)
            }
            if (i == 1) {
                list.add(
                    EnergyConsGraphItem().apply {
                        this.energyMgmtPowerMode = null
                        this.timestamp = date.timeInMillis
                        this.suppliedEnergy = (1000 * i).toFloat()
                    }
                )
            } else {
                val value = 1000 * (i + 1) + if (i == 10) 500 else 0
                list.add(
                    EnergyConsGraphItem().apply {
                        // Picks one of the first two enum constants at random.
                        this.energyMgmtPowerMode = EnergyPowerMode.values()[Random().nextInt(2)]
                        this.timestamp = date.timeInMillis
                        this.suppliedEnergy = value.toFloat()
                    }
                )
            }
        }
        setData(list.buildChartData())
    }

    private fun buildChart() {
        xAxis.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The value is a bar index; the range check keeps non-slot positions such as
                    // the padding at -1 and size unlabelled and guards the toInt index.
                    currentData?.let { chartData ->
                        if (value >= 0 && value < chartData.data.size) {
                            return DateFormat.format(
                                chartData.xAxisFormat.getDateFormat(context),
                                chartData.data[value.toInt()].date
                            )?.toString() ?: ""
                        }
                    }
                    return ""
                }
            }
            setDrawAxisLine(true)
            setDrawGridLines(false)
            setDrawLabels(true)
            position = XAxis.XAxisPosition.BOTTOM
            textSize = 8f
        }
        axisRight.apply {
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Shows at most one fractional digit, so 12.0 prints as 12.
                    val format = DecimalFormat()
                    format.maximumFractionDigits = 1
                    return format.format(value.toDouble())
                }
            }
            isEnabled = true
            setDrawAxisLine(true)
            setDrawGridLines(true)
            setDrawLabels(true)
            setDrawTopYLabelEntry(true)
            spaceBottom = 0f
            textColor = Color.BLACK
            textSize = 10f
        }
        axisLeft.isEnabled = false
    }

    private fun getColorForType(type: EnergyPowerMode?): Int {
        return when (type) {
            // The when is an exhaustive expression, so a new EnergyPowerMode constant needs a
            // branch here and in getNameForType.
            EnergyPowerMode.FULL_POWER -> getColor(R.color.charging_details_power_graph)
            EnergyPowerMode.ECO -> getColor(R.color.charging_details_savings_graph)
            null -> getColor(R.color.charging_details_default_graph)
        }
    }

    private fun getNameForType(type: EnergyPowerMode?): String {
        return when (type) {
            EnergyPowerMode.FULL_POWER -> resources.getString(R.string.transaction_details_legend_max_power_mode)
            EnergyPowerMode.ECO -> resources.getString(R.string.transaction_details_legend_savings_mode)
            null -> resources.getString(R.string.transaction_details_legend_no_cost_optimization)
        }
    }

    private fun makeBarSet(data: List<ECBarData>, type: EnergyPowerMode?): BarDataSet {
        // Uses the index in the whole list rather than the filtered one, so bars from different
        // sets keep their time slots; indexOf matches by reference and finds the first occurrence.
        val entries = data.map {
            BarEntry(
                currentData!!.data.indexOf(it).toFloat(),
                it.y
            )
        }
        return BarDataSet(entries, getNameForType(type))
            .apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                setColor(getColorForType(type))
                setDrawValues(false)
            }
    }

    private fun setMinMax(data: List<ECBarData>) {
        // Starts from the smallest positive float and rounds the peak up, so a peak of 2.3 gives a
        // top of 3 and an empty list gives 1.
        val max = ceil(data.fold(Float.MIN_VALUE) { acc, energyChartData ->
            if (energyChartData.y > acc) energyChartData.y else acc
        }.toDouble()).toFloat()
        currentData?.let {
            // One slot of padding on each side keeps the first and last bars clear of the axis
            // edges.
            xAxis.axisMinimum = -1f
            xAxis.axisMaximum = it.data.size.toFloat()
            xAxis.granularity = 1f
        }
        axisRight.axisMaximum = max
        axisRight.axisMinimum = 0f
        // Forcing five labels splits 0..max evenly, so a max of 11500 gives labels at 0, 2875,
        // 5750, 8625 and 11500.
        axisRight.setLabelCount(5, true)
    }

    fun setData(chartData: ChartData) {
        // Assigned first because setMinMax and makeBarSet both read currentData.
        currentData = chartData
        val data = chartData.data
        setMinMax(data)
        val dataSets = ArrayList<IBarDataSet>()
        // Each set holds only the entries whose mode matches, and its colour and legend name come
        // from that mode.
        EnergyPowerMode.values().forEach {
            dataSets.add(makeBarSet(data.filter { d -> d.type == it }, it))
        }
        dataSets.add(makeBarSet(data.filter { d -> d.type == null }, null))
        val barData = BarData(dataSets)
        // A width under 1 leaves a gap between bars that sit one x unit apart.
        barData.barWidth = 0.9f

        description = null

        marker = BarChartMakerView(context)    // set the marker to the chart

        this.data = barData
        // The chart has to recompute its bounds from the new data before invalidate redraws it.
        notifyDataSetChanged()
        invalidate()
    }

    /**
     * The theme-aware getColor overload exists only from API 23 (M); older versions fall back to
     * the one without a theme.
     */
    @SuppressLint("NewApi")
    fun getColor(colorRes: Int) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(colorRes, context.theme)
    } else {
        resources.getColor(colorRes)
    }

    enum class XAxisFormat(
        val barWidth: Float,
        val granula: Float,
        val dateFormat: String,
        val dateFormat12: String
    ) {
        BIG(28f, 60f, "H", "ha"), MEDIUM(18f, 30f, "H:mm", "h:mma"), SMALL(3f, 5f, "H:mm", "h:mma");

        /**
         * Follows the device's 24-hour setting, so MEDIUM at 14:30 shows as "14:30" or, in 12-hour
         * mode, "2:30PM".
         */
        fun getDateFormat(context: Context) =
            if (DateFormat.is24HourFormat(context)) dateFormat else dateFormat12
    }
}
