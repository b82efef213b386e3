/*
 * Shows one station's sockets as a list on an icon-titled page, along with an empty-state text,
 * the driver notes and a replacement notice. Station data comes from StationPageVM, which is
 * scoped to the host activity, so other fragments of that activity asking for this type get the
 * same instance. The fragment injects its adapter and factory in onAttach and wires the list in
 * onViewCreated. It then redraws whenever stationDto changes or stationUpdatedEvent fires. Tapping
 * a socket opens that socket's own page.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.core.utils.setGroupVisible
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.FragmentStationSocketsPageBinding
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.ActivityVMBindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationSocketsRecyclerAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class StationSocketsPageFragment : ActivityVMBindingFragment<FragmentStationSocketsPageBinding, StationPageVM>(), IconPageFragment,
    StationSocketsRecyclerAdapter.OnSocketClickListener {


    @Inject
    lateinit var socketsRecyclerAdapter: StationSocketsRecyclerAdapter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so both @Inject fields are set before the lazy
        // viewModel is first read in onViewCreated.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun getIconResId() = com.zalvadex.mobile.android.esb.driver.R.drawable.ic_power_white_24dp

    override fun getTitleResId() = com.zalvadex.mobile.android.esb.driver.R.string.station_sockets_title

    override val layoutId get() = com.zalvadex.mobile.android.esb.driver.R.layout.fragment_station_sockets_page

    override fun onPageSelection(selected: Boolean) {
        if (selected) {
            // Logs on every selection of this tab, not only the first.
            AnalyticsUtil.get().log(DrAnalyticEvent.charger_connectors_tab_show)
        }
    }



    override fun onSocketClicked(socketDto: StationSocketDto) {
       // Both stationId and id must be non-null here, because the double-bang operator throws
       // otherwise.
       NavigatorUtils.startSocketPageActivity(requireActivity(), socketDto.stationId!!, socketDto.id!!)
    }

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory
    override val viewModel: StationPageVM by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bundle is null only on a fresh creation, so a restored fragment, for example after
        // rotation, does not log the page again.
        if (savedInstanceState==null) {
            AnalyticsUtil.get().log(DrAnalyticEvent.sockets_page_show)
        }

        binding.socketsList.adapter = socketsRecyclerAdapter
        binding.socketsList.layoutManager = LinearLayoutManager(binding.socketsList.context)

        viewModel.stationDto.observe(viewLifecycleOwner) {
            // A null station is skipped, which leaves the list and visibilities as they were.
            if (it != null) {
                socketsRecyclerAdapter.setItems(it.stationSockets ?: emptyList())
                resolveVisibilities(it)
            }
        }

        viewModel.stationUpdatedEvent.observe(viewLifecycleOwner) {
            // The event carries no data itself, so the sockets are re-read from stationDto's
            // current value, and notifyDataSetChanged redraws every row.
            socketsRecyclerAdapter.setItems(viewModel.stationDto.value?.stationSockets ?: emptyList())
            socketsRecyclerAdapter.notifyDataSetChanged()
        }

    }

    private fun resolveVisibilities(it: StationDto) {
        // Null and zero-length socket lists both give the empty state.
        if (!it.stationSockets.isNullOrEmpty()) {
            binding.socketsList.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        } else {
            binding.socketsList.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        }

        // Only null hides the note. LinkMovementMethod makes links inside the note text respond to
        // taps.
        if (it.notesForDriver != null) {
            binding.noteText.visibility = View.VISIBLE
            binding.noteText.movementMethod = LinkMovementMethod.getInstance()
            binding.noteText.text = it.notesForDriver
        } else {
            binding.noteText.visibility = View.GONE
        }
        binding.replacementContainer.setGroupVisible(it.markForReplacement.isTrue())
    }
}
