/*
 * Shows stations in a paged list and opens a station page when a row is tapped. Dagger supplies
 * both the view model factory and the paging adapter in onAttach, before super.onAttach runs. The
 * viewModel getter creates FindStationListVM lazily from that factory on first read. The fragment
 * implements the adapter's station click interface for StationDto items.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment

import android.content.Context
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter.AbstractStationPagingAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindStationListVM
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FindStationListPageFragment : AbstractFindStationListPageFragment<StationDto, StationQueryInfo, FindStationListVM>(), AbstractStationPagingAdapter.OnStationItemClickListener<StationDto> {

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    @Inject
    override lateinit var pagerAdapter: AbstractStationPagingAdapter<StationDto>

    private val viewModelLazy: Lazy<FindStationListVM> = viewModels { viewModelFactory }

    override val viewModel: FindStationListVM
        get() = viewModelLazy.value

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStationItemClick(item: PersistentEntityDto) {
        // The item must be a StationDto or the cast throws ClassCastException, and a null id
        // throws at the non-null assertion before any navigation happens.
        val dto = item as StationDto
        NavigatorUtils.openStationByIdPage(dto.id!!, requireActivity())
    }
}
