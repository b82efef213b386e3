/*
 * Binds a ChargingTransactionVM to the charging transaction details layout through Android data
 * binding. It copies thirteen LiveData registrations into text views, visibility flags, two
 * included loader and no-data layout pairs, a bar chart and a stepped line chart. mapBindings
 * resolves the views once into 30 slots. Slots 16 to 19 are child bindings, and this class
 * invalidates them, executes them and passes them its lifecycle owner. All change tracking lives
 * in one bit mask, _dirtyFlags: LiveData slot n owns bit 1 shl n, setVariable sets 0x2000 and
 * invalidateAll sets 0x4000. onFieldChange sets bits from observer callbacks, and executeBindings
 * takes and clears the mask, re-registers and reads only the dirty LiveData, then updates only the
 * views whose bits are set.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.graphics.Color
import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.EnergyPriceValueFormatter
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.EnergyPriceGraphItem
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.LineChartMarkerView
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.RangeType
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.buildChartData
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionVM
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ConsumptionState
import com.zalvadex.mobile.android.driver.view.EnergyConsBarChart
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Each argument after root is one slot of the bindings array, cast to the view type the base
 * binding expects. A layout that puts a view of another type in one of these slots fails here with
 * ClassCastException.
 */
open class ActivityChargingTransactionDetailsBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ActivityChargingTransactionDetailsBinding(
    bindingComponent,
    root,
    bindings[10] as EnergyConsBarChart,
    bindings[15] as LineChart,
    bindings[7] as AppCompatTextView,
    bindings[6] as AppCompatTextView,
    bindings[4] as AppCompatTextView,
    bindings[1] as AppCompatTextView,
    bindings[2] as AppCompatTextView,
    bindings[5] as AppCompatTextView,
    bindings[3] as AppCompatTextView
) {

    /**
     * mapBindings walks the inflated root and fills a 30-element array by slot index. It places
     * the tagged views, the views listed in sViewsWithIds and the bindings of the included
     * layouts.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds))

    /**
     * These layout tables are shared by every instance and built once, when the class is
     * initialized.
     */
    companion object {
        // region Properties

        private val sIncludes: ViewDataBinding.IncludedLayouts
        // JvmField exposes the table as a plain static field to Java callers.
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // Both included pairs use the same two layouts and differ only in host slot and target
            // slots, so each of the two binding classes serves both the energy section and the
            // price section.
            sIncludes = ViewDataBinding.IncludedLayouts(30).apply {
                // The container in slot 8 holds the energy loader and no-data layouts (slots 16 and
                // 17). The container in slot 12 holds the price ones (slots 18 and 19).
                setIncludes(8, arrayOf("charging_transaction_loader", "charging_transaction_no_data"), intArrayOf(16, 17), intArrayOf(R.layout.charging_transaction_loader, R.layout.charging_transaction_no_data))
                setIncludes(12, arrayOf("charging_transaction_loader", "charging_transaction_no_data"), intArrayOf(18, 19), intArrayOf(R.layout.charging_transaction_loader, R.layout.charging_transaction_no_data))
            }
            // Views known only by id go to slots 20 to 29, after every tagged view and included
            // binding, which occupy slots 0 to 19.
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.date_time_container, 20)
                put(R.id.transaction_summary, 21)
                put(R.id.transaction_energy_title, 22)
                put(R.id.transaction_cost_title, 23)
                put(R.id.transaction_duration_title, 24)
                put(R.id.energy_container, 25)
                put(R.id.energy_title, 26)
                put(R.id.energy_price_container, 27)
                put(R.id.energy_price_title, 28)
                put(R.id.energy_price_subtitle, 29)
            }
        }

        // endregion Properties
    }

    // region Properties

    var _dirtyFlags : Long = -1L

    /**
     * Slot 11 is kept as a field because executeBindings switches its visibility with the energy
     * state.
     */
    val _readyEnergyTotalText : AppCompatTextView

    /**
     * These are the included bindings inside the energy container (slot 8). They are nullable only
     * because of the cast; later code dereferences them with !!.
     */
    val _chargingTransactionLoaderEnergyBinding : ChargingTransactionLoaderBinding?

    val _chargingTransactionNoDataEnergyBinding : ChargingTransactionNoDataBinding?

    val _readyPriceLayout : ConstraintLayout

    /**
     * Slot 14 shows the transactionPrice text inside the price layout of slot 13.
     */
    val _readyPriceText : AppCompatTextView

    /**
     * These are the included bindings inside the price container (slot 12).
     */
    val _chargingTransactionLoaderPriceBinding : ChargingTransactionLoaderBinding?

    val _chargingTransactionNoDataPriceBinding : ChargingTransactionNoDataBinding?

    val _readyTextPrimary : AppCompatTextView

    // endregion Properties

    // region Constructors

    init {
        // Views that only carry an id; the casts still check their types.
        bindings[20] as ConstraintLayout?
        bindings[25] as ConstraintLayout?
        bindings[27] as ConstraintLayout?
        bindings[29] as AppCompatTextView?
        bindings[28] as AppCompatTextView?
        bindings[26] as AppCompatTextView?
        bindings[23] as AppCompatTextView?
        bindings[24] as AppCompatTextView?
        bindings[22] as AppCompatTextView?
        bindings[21] as ConstraintLayout?

        energyBarChart.tag = null
        // The tags are cleared once mapBindings has used them to place each view in its slot. The
        // view references stay in the base class fields.
        powerLineChart.tag = null
        startTimeText.tag = null
        (bindings[0] as ScrollView).tag = null
        // The slot 12 and slot 8 containers below only have their tags cleared, since nothing
        // binds to them directly.
        _readyEnergyTotalText = (bindings[11] as AppCompatTextView).apply { tag = null }
        (bindings[12] as ConstraintLayout).apply { tag = null }
        // setContainedBinding links each child binding to this one. All four child fields must end
        // up non-null, because invalidateAll, hasPendingBindings, executeBindings and
        // setLifecycleOwner all use !! on them.
        _chargingTransactionLoaderEnergyBinding = (bindings[16] as ChargingTransactionLoaderBinding?)?.also { setContainedBinding(it) }
        _chargingTransactionNoDataEnergyBinding = (bindings[17] as ChargingTransactionNoDataBinding?)?.also { setContainedBinding(it) }
        _readyPriceLayout = (bindings[13] as ConstraintLayout).apply { tag = null }
        _readyPriceText = (bindings[14] as AppCompatTextView).apply { tag = null }
        (bindings[8] as ConstraintLayout).apply { tag = null }
        _chargingTransactionLoaderPriceBinding = (bindings[18] as ChargingTransactionLoaderBinding?)?.also { setContainedBinding(it) }
        _chargingTransactionNoDataPriceBinding = (bindings[19] as ChargingTransactionNoDataBinding?)?.also { setContainedBinding(it) }
        _readyTextPrimary = (bindings[9] as AppCompatTextView).apply { tag = null }
        socLabelText.tag = null
        socText.tag = null
        endTimeText.tag = null
        energyText.tag = null
        costText.tag = null
        durationText.tag = null

        // This lets DataBindingUtil.getBinding(root) find this instance from the root view.
        root.setTag(R.id.dataBinding, this@ActivityChargingTransactionDetailsBindingImpl)
        // This call comes last because it reaches the child bindings, which must already be
        // assigned. The first executeBindings then sees bit 0x4000 and fills every view.
        invalidateAll()
    }

    // endregion Constructors

    // region ViewDataBinding <-> Data Observation

    /**
     * Marks every binding of this instance and of the included layouts as dirty.
     */
    final override fun invalidateAll() {
        // The lock guards _dirtyFlags, which observer callbacks and setVariable set while
        // executeBindings takes and clears it.
        synchronized(this) {
            // The mask is assigned rather than ORed. Every mask in executeBindings is its own bit
            // plus 0x6000, so bit 0x4000 alone reruns every block and other pending bits add
            // nothing.
            _dirtyFlags = 0x4000L
        }

        // The children are invalidated outside the lock. requestRebind then schedules
        // executeBindings, which runs the children through executeBindingsOn.
        _chargingTransactionLoaderPriceBinding!!.invalidateAll()

        _chargingTransactionNoDataPriceBinding!!.invalidateAll()

        _chargingTransactionLoaderEnergyBinding!!.invalidateAll()

        _chargingTransactionNoDataEnergyBinding!!.invalidateAll()

        requestRebind()
    }

    /**
     * Determines if any variable or binding is out of date.
     *
     * @return True if any variable or binding is out of date. false otherwise.
     */
    final override fun hasPendingBindings(): Boolean {
        // The own mask is read under the lock. Because || short-circuits, the four children are
        // asked only when that mask is zero.
        return synchronized(this) {
            _dirtyFlags != 0L
        } || _chargingTransactionLoaderPriceBinding!!.hasPendingBindings() || _chargingTransactionNoDataPriceBinding!!.hasPendingBindings() || _chargingTransactionLoaderEnergyBinding!!.hasPendingBindings() || _chargingTransactionNoDataEnergyBinding!!.hasPendingBindings()
    }

    /**
     * Sets the view model. The variable id is not checked, as the view model is the only variable.
     *
     * @return Always true.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // A value of any other type fails this cast. Null is accepted, and then executeBindings
        // reads no LiveData, so every text becomes null and every state flag false.
        viewModel = variable as ChargingTransactionVM?
        synchronized(this) {
            // Bit 0x2000 is in every mask, so a new view model rebinds all views and moves every
            // LiveData registration to the new model's properties.
            _dirtyFlags = _dirtyFlags or 0x2000L
        }

        notifyPropertyChanged(4)
        requestRebind()
        return true
    }

    /**
     * Execute all data binding's queued binding operations.
     */
    public final override fun executeBindings() {
        val dirtyFlags: Long

        // The snapshot and the clear happen together under the lock. A change that arrives while
        // the views are being updated therefore sets a fresh bit and triggers another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0L
        }

        val viewModel: ChargingTransactionVM? = this.viewModel

        // These defaults stay in place when a read block is skipped or viewModel is null. A
        // skipped read does no harm, because the matching apply block below tests the same mask.
        var viewModelSoc: String? = null
        var viewModelSocLabel: String? = null
        var viewModelGraphData: EnergyConsGraphData? = null
        var viewModelVisibility = 0
        var energyStateReady = false
        var energyStateNoData = false
        var energyStateLoading = false
        var viewModelTitle: String? = null
        var viewModelSubtitle: String? = null
        var subtitleVisible = false
        var energyPriceDataSource: List<EnergyPriceGraphItem>? = null
        var viewModelReadyPrice: String? = null
        var viewModelStartTime: String? = null
        var priceStateNoData = false
        var priceStateLoading = false
        var priceStateReady = false
        var viewModelCost: String? = null
        var viewModelEndTime: String? = null

        // 0x7fff covers bits 0 to 14: every LiveData slot plus the view model bit and the
        // invalidate bit.
        if (dirtyFlags and 0x7fffL != 0L) {
            if (dirtyFlags and 0x6001L != 0L) {
                val soc = viewModel?.transactionEnergy
                // updateLiveDataRegistration moves the observer for local id 0 onto this LiveData,
                // or drops it when the LiveData is null. Observation only works once a lifecycle
                // owner is set. The value is cast to String?, so a value of another type throws.
                updateLiveDataRegistration(0, soc)
                viewModelSoc = soc?.value as String?
            }
            if (dirtyFlags and 0x6002L != 0L) {
                val socLabel = viewModel?.savingsText
                updateLiveDataRegistration(1, socLabel)
                // Slot 1 is savingsText, and its value is used without a cast.
                viewModelSocLabel = socLabel?.value
            }
            if (dirtyFlags and 0x6004L != 0L) {
                val graphData = viewModel?.energyConsGraphData
                updateLiveDataRegistration(2, graphData)
                // The graph data is only stored here; the bar chart block below decides whether it
                // is complete enough to draw.
                viewModelGraphData = graphData?.value
            }
            if (dirtyFlags and 0x6008L != 0L) {
                val visibility = viewModel?.savingsVisibility
                updateLiveDataRegistration(3, visibility)
                // safeUnbox turns a null Int into 0, which equals View.VISIBLE, so a missing value
                // leaves socLabelText visible.
                viewModelVisibility = ViewDataBinding.safeUnbox(visibility?.value)
            }
            if (dirtyFlags and 0x6010L != 0L) {
                val energyState = viewModel?.energyStatisticsState
                updateLiveDataRegistration(4, energyState)
                val energyStateValue = energyState?.value
                // A matching state makes exactly one of the three flags true. A null state, or any
                // other ConsumptionState, leaves all three false: the ready views are hidden and
                // both included bindings receive false.
                energyStateReady = energyStateValue == ConsumptionState.Ready
                energyStateNoData = energyStateValue == ConsumptionState.NoData
                energyStateLoading = energyStateValue == ConsumptionState.Loading
            }
            if (dirtyFlags and 0x6020L != 0L) {
                // Slot 5 registers the same transactionEnergy property as slot 0. One change to it
                // therefore sets bits 0x0001 and 0x0020, which updates both socText and
                // durationText.
                val title = viewModel?.transactionEnergy
                updateLiveDataRegistration(5, title)
                viewModelTitle = title?.value as String?
            }
            if (dirtyFlags and 0x6040L != 0L) {
                val subtitle = viewModel?.energySubtitle
                updateLiveDataRegistration(6, subtitle)
                viewModelSubtitle = subtitle?.value
                // A null subtitle gives true, because the elvis yields false and is then negated.
                // An empty string gives false, and any other text gives true.
                subtitleVisible = !(viewModelSubtitle?.isEmpty() ?: false)
            }
            if (dirtyFlags and 0x6080L != 0L) {
                val dataSource = viewModel?.energyPriceGraphItems
                updateLiveDataRegistration(7, dataSource)
                // Any change to this list rebuilds the whole line chart below.
                energyPriceDataSource = dataSource?.value
            }
            if (dirtyFlags and 0x6100L != 0L) {
                // transactionPrice is also registered as slot 11 for costText, so both price texts
                // follow the same LiveData.
                val readyPrice = viewModel?.transactionPrice
                updateLiveDataRegistration(8, readyPrice)
                viewModelReadyPrice = readyPrice?.value as String?
            }
            if (dirtyFlags and 0x6200L != 0L) {
                val startTime = viewModel?.transactionDate
                updateLiveDataRegistration(9, startTime)
                // The value is cast to String?, like the other text slots.
                viewModelStartTime = startTime?.value as String?
            }
            if (dirtyFlags and 0x6400L != 0L) {
                val priceState = viewModel?.energyPricingState
                updateLiveDataRegistration(10, priceState)
                val priceStateValue = priceState?.value
                priceStateNoData = priceStateValue == ConsumptionState.NoData
                priceStateLoading = priceStateValue == ConsumptionState.Loading
                priceStateReady = priceStateValue == ConsumptionState.Ready
            }
            if (dirtyFlags and 0x6800L != 0L) {
                val cost = viewModel?.transactionPrice
                updateLiveDataRegistration(11, cost)
                viewModelCost = cost?.value as String?
            }
            if (dirtyFlags and 0x7000L != 0L) {
                // Slot 12 reads transactionDuration, and its value goes to endTimeText.
                val endTime = viewModel?.transactionDuration
                updateLiveDataRegistration(12, endTime)
                viewModelEndTime = endTime?.value as String?
            }
        }

        // In this apply phase, each block runs only when its own bit, 0x2000 or 0x4000 is set, and
        // it uses the values read above.
        if (dirtyFlags and 0x6400L != 0L) {
            ViewBinding.setVisible(_readyPriceLayout, priceStateReady)

            // The loader binding receives the Loading flag and the no-data binding receives the
            // NoData flag, both through setLoading. executeBindingsOn applies them at the end of
            // this method.
            _chargingTransactionLoaderPriceBinding!!.setLoading(priceStateLoading)
            _chargingTransactionNoDataPriceBinding!!.setLoading(priceStateNoData)
        }
        if (dirtyFlags and 0x6004L != 0L) {
            val barChart: EnergyConsBarChart = energyBarChart
            val graphData = viewModelGraphData
            // The bar chart changes only when the graph data, its timeFrameInMinutes and its
            // chargeTransactionEnergyStatistics are all non-null. Otherwise the chart keeps
            // whatever it showed before.
            if (graphData != null && graphData.timeFrameInMinutes != null) {
                graphData.chargeTransactionEnergyStatistics?.let { barChart.setData(it.buildChartData()) }
            }
        }
        if (dirtyFlags and 0x6080L != 0L) {
            val lineChart: LineChart = powerLineChart
            // A null or empty list leaves the line chart untouched, so earlier data stays on
            // screen.
            val priceItems = energyPriceDataSource.orEmpty()
            if (priceItems.isNotEmpty()) {
                val context = lineChart.context
                val maxTimestamp = priceItems.maxOf { it.timeInMilis }
                val minTimestamp = priceItems.minOf { it.timeInMilis }
                val timeRange = maxTimestamp - minTimestamp
                val unit = TimeUnit.HOURS
                // Both comparisons are strict. For example, items spanning 2 hours give a range of
                // 7,200,000 ms, which is not above 18,000,000 (5 h) and not below 3,600,000 (1 h),
                // so the type is BETWEEN_1H_5H. Exactly 1 h or exactly 5 h also gives
                // BETWEEN_1H_5H.
                val type = when {
                    timeRange > unit.toMillis(5L) -> RangeType.OVER_5H
                    timeRange < unit.toMillis(1L) -> RangeType.LESS_THAN_1H
                    else -> RangeType.BETWEEN_1H_5H
                }
                val textColor = Color.parseColor("#898A8B")
                val lineColor = Color.parseColor("#AA898A8B")

                val xAxis = lineChart.xAxis
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                xAxis.setTextSize(12.0f)
                xAxis.setTextColor(textColor)
                xAxis.setDrawAxisLine(true)
                xAxis.setDrawGridLines(false)
                xAxis.setAxisLineColor(lineColor)
                xAxis.setGranularityEnabled(true)
                xAxis.setGranularity(1.0f)
                xAxis.setAxisMinimum(0.0f)
                // X values are list indexes (see the loop below), so the axis runs from 0 to
                // size-1. Four items give 0 to 3, and a single item gives 0 to 0.
                xAxis.setAxisMaximum((priceItems.size - 1).toFloat())

                val rightAxis = lineChart.getAxis(YAxis.AxisDependency.RIGHT)
                rightAxis.setTextSize(12.0f)
                rightAxis.setTextColor(textColor)
                rightAxis.setDrawAxisLine(true)
                rightAxis.setDrawGridLines(true)
                rightAxis.setGridColor(lineColor)
                rightAxis.setDrawLabels(true)
                rightAxis.setEnabled(true)
                rightAxis.setAxisLineColor(lineColor)
                rightAxis.setZeroLineColor(lineColor)
                // With force set to true, the right axis draws exactly five evenly spaced labels.
                rightAxis.setLabelCount(5, true)

                lineChart.setBackgroundColor(-1)
                lineChart.setGridBackgroundColor(lineColor)
                lineChart.setDrawBorders(false)
                lineChart.legend.setEnabled(false)
                // Only the right axis is shown; the left one is disabled.
                lineChart.getAxis(YAxis.AxisDependency.LEFT).setEnabled(false)
                lineChart.description.setEnabled(false)
                lineChart.setPinchZoom(true)

                // A new marker is created and attached each time the chart data is rebuilt.
                val markerView: MarkerView = LineChartMarkerView(context)
                markerView.setChartView(lineChart)
                lineChart.setMarker(markerView)

                // Each entry keeps its timestamp so the axis formatter can label it.
                val entries = ArrayList<Entry>()
                for (item in priceItems) {
                    // entries.size before the add equals the item's index, so x runs 0, 1, 2 and
                    // so on. y is the item's kWh, and the Date becomes the entry's data.
                    entries.add(Entry(entries.size.toFloat(), item.kWh.toFloat(), Date(item.timeInMilis)))
                }
                // The formatter receives the range type and the same entries, so it can label
                // index x from the Date stored in that entry.
                xAxis.setValueFormatter(EnergyPriceValueFormatter(type, entries))

                val dataSet = LineDataSet(entries, context.getString(R.string.transaction_details_energy_price_chart_title_text))
                dataSet.setDrawIcons(false)
                dataSet.setCircleColor(textColor)
                // STEPPED mode holds each value flat until the next point.
                dataSet.setMode(LineDataSet.Mode.STEPPED)
                dataSet.setColor(textColor)
                dataSet.setLineWidth(2.0f)
                dataSet.setCircleRadius(4.0f)
                dataSet.setDrawCircleHole(false)
                dataSet.setValueTextSize(0.0f)
                dataSet.setHighLightColor(Color.parseColor("#46eaf0"))

                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(dataSet)
                // The chart's data is replaced by a new LineData that holds only this data set.
                lineChart.setData(LineData(dataSets))
                // notifyDataSetChanged recomputes the axis bounds and label sizes from the new
                // data; invalidate then redraws the chart.
                lineChart.notifyDataSetChanged()
                // This is set after notifyDataSetChanged because that recomputation sets the x
                // axis label width itself and would overwrite a value assigned earlier.
                xAxis.mLabelWidth = 40
                lineChart.invalidate()
            }
        }
        if (dirtyFlags and 0x6200L != 0L) {
            TextViewBindingAdapter.setText(startTimeText, viewModelStartTime)
        }
        if (dirtyFlags and 0x6010L != 0L) {
            // The energy pair follows the same scheme as the price pair: Loading goes to the
            // loader binding and NoData to the no-data binding. The chart and both ready texts are
            // shown only in Ready.
            _chargingTransactionLoaderEnergyBinding!!.setLoading(energyStateLoading)
            _chargingTransactionNoDataEnergyBinding!!.setLoading(energyStateNoData)
            ViewBinding.setVisible(energyBarChart, energyStateReady)
            ViewBinding.setVisible(_readyEnergyTotalText, energyStateReady)
            ViewBinding.setVisible(_readyTextPrimary, energyStateReady)
        }
        if (dirtyFlags and 0x6100L != 0L) {
            TextViewBindingAdapter.setText(_readyPriceText, viewModelReadyPrice)
        }
        if (dirtyFlags and 0x6002L != 0L) {
            TextViewBindingAdapter.setText(socLabelText, viewModelSocLabel)
        }
        if (dirtyFlags and 0x6008L != 0L) {
            // The raw Int from slot 3 is written directly as a View visibility constant.
            socLabelText.visibility = viewModelVisibility
        }
        if (dirtyFlags and 0x6001L != 0L) {
            TextViewBindingAdapter.setText(socText, viewModelSoc)
        }
        if (dirtyFlags and 0x7000L != 0L) {
            TextViewBindingAdapter.setText(endTimeText, viewModelEndTime)
        }
        if (dirtyFlags and 0x6040L != 0L) {
            TextViewBindingAdapter.setText(energyText, viewModelSubtitle)
            // The text and its visibility come from the same subtitle, so a null subtitle sets
            // null text on a view that stays visible.
            ViewBinding.setVisible(energyText, subtitleVisible)
        }
        if (dirtyFlags and 0x6800L != 0L) {
            TextViewBindingAdapter.setText(costText, viewModelCost)
        }
        if (dirtyFlags and 0x6020L != 0L) {
            // durationText receives the transactionEnergy value that slot 5 read.
            TextViewBindingAdapter.setText(durationText, viewModelTitle)
        }

        // The children run after this binding's own blocks, so the setLoading values passed above
        // are applied in the same pass.
        executeBindingsOn(_chargingTransactionLoaderPriceBinding)
        executeBindingsOn(_chargingTransactionNoDataPriceBinding)
        executeBindingsOn(_chargingTransactionLoaderEnergyBinding)
        executeBindingsOn(_chargingTransactionNoDataEnergyBinding)
    }

    /**
     * Sets the lifecycle owner on this binding and on the included layouts.
     *
     * @param lifecycleOwner The lifecycle owner
     */
    final override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // The parent receives the owner first, then each included binding, so all LiveData
        // observers in the children use the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner)
        _chargingTransactionLoaderPriceBinding!!.setLifecycleOwner(lifecycleOwner)
        _chargingTransactionNoDataPriceBinding!!.setLifecycleOwner(lifecycleOwner)
        _chargingTransactionLoaderEnergyBinding!!.setLifecycleOwner(lifecycleOwner)
        _chargingTransactionNoDataEnergyBinding!!.setLifecycleOwner(lifecycleOwner)
    }

    // endregion ViewDataBinding <-> Data Observation

    // region Determine Pending Bindings

    /**
     * Marks the bindings of the changed <code>LiveData</code> as dirty.
     *
     * @param localFieldId The local field id of the changed <code>LiveData</code>.
     * @param fieldId The remote field id; only 0 marks a change.
     * @param object The changed <code>LiveData</code>.
     * @return True if the change made a binding dirty.
     */
    public final override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // localFieldId is the slot that was passed to updateLiveDataRegistration, and slot n sets
        // bit 1 shl n (slot 11 sets 0x0800, for example). The casts only check each slot's
        // LiveData type. Ids above 12 return false and change nothing.
        return when (localFieldId) {
            0 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    // Slot 0 is handled inline. Like the helper methods, it ignores any field id
                    // other than 0.
                    synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0001L }
                    true
                } else {
                    false
                }
            }
            1 -> {
                `object` as MediatorLiveData<*>?
                onChangeSocLabel(fieldId)
            }
            2 -> {
                `object` as MutableLiveData<*>?
                onChangeEnergyConsumptionGraphData(fieldId)
            }
            3 -> {
                `object` as MutableLiveData<*>?
                onChangeChargingStatsOptionsVisibility(fieldId)
            }
            4 -> {
                `object` as MutableLiveData<*>?
                onChangeEnergyState(fieldId)
            }
            5 -> {
                `object` as LiveData<*>?
                onChangeTitle(fieldId)
            }
            6 -> {
                `object` as LiveData<*>?
                onChangeSubtitle(fieldId)
            }
            7 -> {
                `object` as MutableLiveData<*>?
                onChangeEnergyPriceDataSource(fieldId)
            }
            8 -> {
                `object` as LiveData<*>?
                onChangeReadyPrice(fieldId)
            }
            9 -> {
                `object` as MutableLiveData<*>?
                onChangeStartTime(fieldId)
            }
            10 -> {
                `object` as MutableLiveData<*>?
                onChangePriceState(fieldId)
            }
            11 -> {
                `object` as LiveData<*>?
                onChangeCost(fieldId)
            }
            12 -> {
                `object` as LiveData<*>?
                onChangeEndTime(fieldId)
            }
            else -> false
        }
    }

    // region Update Observable Field

    // Each of the following marks the bindings of one LiveData as dirty when the whole value changed (field id 0).

    fun onChangeCost(fieldId: Int): Boolean {
        // Slot 11 sets 0x0800, which reruns the 0x6800 block for costText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0800L }
        return true
    }

    fun onChangeStartTime(fieldId: Int): Boolean {
        // Slot 9 sets 0x0200, which refreshes startTimeText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0200L }
        return true
    }

    fun onChangeEndTime(fieldId: Int): Boolean {
        // Slot 12 sets 0x1000, which reruns the 0x7000 block for endTimeText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x1000L }
        return true
    }

    fun onChangeChargingStatsOptionsVisibility(fieldId: Int): Boolean {
        // Slot 3 sets 0x0008, which updates only the visibility of socLabelText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0008L }
        return true
    }

    fun onChangePriceState(fieldId: Int): Boolean {
        // Slot 10 sets 0x0400, which updates the price layout visibility and both price included
        // bindings.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0400L }
        return true
    }

    fun onChangeSocLabel(fieldId: Int): Boolean {
        // Slot 1 sets 0x0002, which updates the text of socLabelText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0002L }
        return true
    }

    fun onChangeEnergyState(fieldId: Int): Boolean {
        // Slot 4 sets 0x0010, which updates the energy included bindings and the three ready
        // views.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0010L }
        return true
    }

    fun onChangeTitle(fieldId: Int): Boolean {
        // Slot 5 sets 0x0020, which updates durationText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0020L }
        return true
    }

    fun onChangeEnergyPriceDataSource(fieldId: Int): Boolean {
        // Slot 7 sets 0x0080, which rebuilds the whole line chart when the new list is non-empty.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0080L }
        return true
    }

    fun onChangeSubtitle(fieldId: Int): Boolean {
        // Slot 6 sets 0x0040, which updates both the text and the visibility of energyText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0040L }
        return true
    }

    fun onChangeReadyPrice(fieldId: Int): Boolean {
        // Slot 8 sets 0x0100, which updates _readyPriceText.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0100L }
        return true
    }

    fun onChangeEnergyConsumptionGraphData(fieldId: Int): Boolean {
        // Slot 2 sets 0x0004, which redraws the bar chart only if the new graph data is complete.
        if (fieldId != 0) return false

        synchronized(this@ActivityChargingTransactionDetailsBindingImpl) { _dirtyFlags = _dirtyFlags or 0x0004L }
        return true
    }

    // endregion Update Observable Field
    // endregion Determine Pending Bindings
}
