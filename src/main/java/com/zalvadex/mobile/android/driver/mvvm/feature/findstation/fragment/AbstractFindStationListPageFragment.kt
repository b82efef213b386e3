/*
 * Shows nearby charging stations as a paged list tied to a map fragment, with a subclass supplying
 * the item type, adapter and view model. Paging data from the view model streams into the adapter,
 * and a separate data event switches between the list and an empty state with a subtitle and page
 * size. The map's visible region drives reloads when the page is selected or the search changes.
 * Reloads run only while the fragment is resumed, and `googleMap` and `findStationController` must
 * be set from outside.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment

import kotlinx.coroutines.launch
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.databinding.FragmentFindStationListPageBinding
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment
import com.zalvadex.mobile.android.driver.fragment.RefreshableFragment
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter.AbstractStationPagingAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter.LoadingPageAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.AbstractFindStationListVM
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.driver.core.kotlinservice.NetworkResult
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.collectLatest

abstract class AbstractFindStationListPageFragment<T : PersistentEntityDto, S, P : AbstractFindStationListVM<T, S>>
    : BindingFragment<FragmentFindStationListPageBinding, P>(),
    IconPageFragment, RefreshableFragment {

    abstract val pagerAdapter: AbstractStationPagingAdapter<T>

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Built on first access in `onViewCreated`, after subclasses have injected `pagerAdapter`; the
     * footer shows the paging load state below the items.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        pagerAdapter.withLoadStateFooter(LoadingPageAdapter())
    }

    var googleMap: GoogleMap? = null
    var findStationController: FindStationController? = null

    override fun updateViewWithApiServiceStatus(apiServiceAvailable: Boolean) {

    }

    override val layoutId: Int
        get() = R.layout.fragment_find_station_list_page

    override fun getIconResId(): Int = R.drawable.ic_list_white_24dp

    override fun getTitleResId(): Int = R.string.menu_item_find_stations_list

    /**
     * A missing arguments bundle or missing key counts as false, so the paging service starts
     * uninitialized unless the caller asks for no filtering.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val q = arguments
        val noFilter = q?.getBoolean("zalvadex.no_filter") ?: false
        viewModel.inBoundsPagingService.initialized = noFilter
    }

    /**
     * Skipped until the map is set, and reuses the view model's stored search query.
     */
    override fun onPageSelection(selected: Boolean) {
        if (isResumed) {
            if (googleMap != null) {
                viewModel.updateListFromMap(googleMap!!.projection.visibleRegion, viewModel.searchQuery)
            }
        }
    }

    override fun onSocketReconnected() {
        if (isResumed) {
            refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle so collection stops with the view; `collectLatest` drops a
        // pending submission when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingData.collectLatest {
                pagerAdapter.submitData(it)
            }
        }

        binding.stationList.layoutManager = LinearLayoutManager(context)
        binding.stationList.adapter = concatAdapter

        viewModel.dataEvent.observe(viewLifecycleOwner) { sites ->
            if (sites is NetworkResult.Error) {
                // Consent errors show their localized name directly; every other error posts the
                // generic fetch-error string for the view model to show.
                if (sites.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    applicationDisplayFactory.showError(EnumUtil.getLocalizedName(context, sites.errorType))
                } else viewModel.errorMsgEvent.value = R.string.toast_feth_chargers_error
            } else if (sites is NetworkResult.Success) {
                findStationController?.addToRecentsIfNeeded()
                // A null payload is treated the same as an empty one by the check below.
                val stations = sites.data as Collection<*>?
                val vm = viewModel
                val binding = binding
                // Empty result: page size 8, a subtitle naming the searched place or the user's
                // location, and `listVisibility` shown. `emptyVisibility` is shown only when
                // filters differ from the defaults. A non-empty result sets page size 0 and hides
                // both views.
                if (stations.isNullOrEmpty()) {
                    vm.pageSize.value = 8
                    val hasCustomFilters = !vm.driverPreferencesService.hasDefaultFilters()
                    if (vm.searchQuery != null) {
                        binding.subtitleText.text = getString(R.string.find_station_list_no_stations) + " " +
                                getString(R.string.find_station_list_no_stations_location, vm.searchQuery)
                    } else {
                        binding.subtitleText.text = getString(R.string.find_station_list_no_stations) + " " +
                                getString(R.string.find_station_list_no_stations_location_you)
                    }
                    if (hasCustomFilters) {
                        vm.emptyVisibility.value = View.VISIBLE
                    }
                    vm.listVisibility.value = View.VISIBLE
                } else {
                    vm.pageSize.value = DEFAULT_VALUE
                    vm.listVisibility.value = View.GONE
                    vm.emptyVisibility.value = View.GONE
                }
            }
        }
    }

    /**
     * Also triggered by socket reconnection; it does nothing when the fragment is not resumed.
     */
    override fun refresh() {
        if (isResumed) {
            viewModel.refreshFromLatest()
        }
    }

    /**
     * Uses the query passed in rather than `viewModel.searchQuery`, so a caller can reload for a
     * new search.
     */
    fun reloadVisibleStations(searchQuery: String?) {
        if (googleMap != null && isResumed && googleMap != null) {
            viewModel.updateListFromMap(googleMap!!.projection.visibleRegion, searchQuery)
        }
    }
}
