/*
 * Shows a station's per-hour peak values as a 24-bar chart, or an empty-state text when no hour
 * has a positive value. The fragment injects its factory in onAttach and then shares the
 * activity-scoped StationPageVM. It observes that model's stationPeakTimeDto for as long as the
 * view exists. Each emission goes through hasData, which scans hours 0–23 via getPeakValueByIndex;
 * when any hour is positive, renderStationPeakTimeLineChart rebuilds the bars starting at 6 AM.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.fragment.app.activityViewModels
import com.zalvadex.mobile.android.chart.BarViewModel
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.ActivityVMBindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.databinding.FragmentStationPeakTimePageBinding
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import dagger.android.support.AndroidSupportInjection
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class StationPeakTimePageFragment : ActivityVMBindingFragment<FragmentStationPeakTimePageBinding, StationPageVM>(), IconPageFragment {

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * Activity-scoped, so every page of the same activity sees one StationPageVM; viewModelFactory
     * must already be injected when this is first read.
     */
    override val viewModel: StationPageVM by activityViewModels { viewModelFactory }

    override val layoutId: Int
        get() = R.layout.fragment_station_peak_time_page

    override fun getIconResId(): Int {
        return R.drawable.ic_timeline_white_24dp
    }

    override fun getTitleResId(): Int {
        return R.string.station_peak_time_title
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit factory is set before any later
        // lifecycle step can touch viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    /**
     * Only a selection logs the analytics event; deselection does nothing.
     */
    override fun onPageSelection(selected: Boolean) {
        if (selected) {
            AnalyticsUtil.get().log(DrAnalyticEvent.charger_peak_tab_show)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the binding is touched only while the view exists.
        viewModel.stationPeakTimeDto.observe(viewLifecycleOwner) { stationPeakTimeDto: StationPeakTimeDto? ->
            if (hasData(stationPeakTimeDto)) {
                binding.emptyText.visibility = View.GONE
                binding.chartContainer.visibility = View.VISIBLE
                stationPeakTimeDto?.let {
                    renderStationPeakTimeLineChart(it)
                }
            } else {
                binding.emptyText.visibility = View.VISIBLE
                binding.chartContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Maps an hour index to its field; any index outside 0–23 yields null.
     */
    private fun getPeakValueByIndex(dto: StationPeakTimeDto, hour: Int): Double? = when (hour) {
        0 -> dto.h0
        1 -> dto.h1
        2 -> dto.h2
        3 -> dto.h3
        4 -> dto.h4
        5 -> dto.h5
        6 -> dto.h6
        7 -> dto.h7
        8 -> dto.h8
        9 -> dto.h9
        10 -> dto.h10
        11 -> dto.h11
        12 -> dto.h12
        13 -> dto.h13
        14 -> dto.h14
        15 -> dto.h15
        16 -> dto.h16
        17 -> dto.h17
        18 -> dto.h18
        19 -> dto.h19
        20 -> dto.h20
        21 -> dto.h21
        22 -> dto.h22
        23 -> dto.h23
        else -> null
    }

    /**
     * False for a null dto or when every hour is null, zero or negative; for example, all zeros
     * except h3 = 0.5 gives true.
     */
    private fun hasData(dto: StationPeakTimeDto?): Boolean {
        if (dto == null) return false
        for (i in 0..23) {
            val value = getPeakValueByIndex(dto, i)
            if (value != null && value > 0.0) return true
        }
        return false
    }

    private fun renderStationPeakTimeLineChart(stationPeakTimeDto: StationPeakTimeDto) {
        val list: MutableList<BarViewModel> = ArrayList()

        // Hour of the device's current time, used below to highlight the matching bar.
        val currentHour = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY)

        // Display labels only at these specific hours
        val labelHours = listOf(2, 6, 10, 14, 18, 22)

        val is24h = viewModel.configManager.peakTime24h
        // Hebrew or the 24-hour setting gives "HH", so 14 shows as "14"; otherwise "hh a" shows
        // "02 PM".
        val timeFormat = if (LanguageUtil.instance.isHebrew || is24h) "HH" else "hh a"
        // Order: 6 AM to 5 AM (next day)
        for (i in 6..29) {
            // i runs 6..29, so hours go 6..23 then wrap to 0..5 (i = 25 gives hour 1), always 24
            // bars.
            val hour = i % 24
            // Only set label for specific hours, leave empty for others
            val label = if (hour in labelHours) {
                // Only the hour field matters for formatting; the date stays today.
                val cal = Calendar.getInstance()
                cal.set(Calendar.HOUR_OF_DAY, hour)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                DateFormat.format(timeFormat, cal.time).toString()
            } else {
                ""
            }
            // A missing hour value is drawn as a zero-height bar, keeping every slot present.
            val barModel = BarViewModel(label, (getPeakValueByIndex(stationPeakTimeDto, hour) ?: 0.0).toFloat())
            // At most one bar matches the current hour, so a single bar is highlighted.
            if (hour == currentHour) {
                barModel.highlighted = true
            }
            list.add(barModel)
        }
        binding.barChart.setData(list)
    }
}
