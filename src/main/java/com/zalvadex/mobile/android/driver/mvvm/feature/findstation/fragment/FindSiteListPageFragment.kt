/*
 * Site flavour of the station list page, injecting its paging adapter and view-model factory
 * through Dagger. Injection happens before the base `onAttach`, which reads `viewModel` and so
 * needs the factory in place. Tapping a list item opens the site selection page for that site.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment

import android.content.Context
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter.AbstractStationPagingAdapter
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindSiteListVM
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.util.ObjUtil
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FindSiteListPageFragment : AbstractFindStationListPageFragment<SiteListDataDto, SiteMapDataQueryInfo, FindSiteListVM>(),
    AbstractStationPagingAdapter.OnStationItemClickListener<SiteListDataDto> {
    @Inject
    override lateinit var pagerAdapter: AbstractStationPagingAdapter<SiteListDataDto>

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory
    /**
     * Created lazily on first read and scoped to this fragment, so the base class's `onAttach`
     * access is the earliest point where the factory is needed.
     */
    private val viewModelLazy by viewModels<FindSiteListVM> { viewModelFactory }

    override val viewModel: FindSiteListVM
        get() = viewModelLazy

    override fun onAttach(context: Context) {
        // Must precede `super.onAttach`, because the base implementation touches `viewModel`,
        // which depends on the injected factory.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onStationItemClick(item: PersistentEntityDto) {
        // The cast throws if the adapter ever passes a non-site item.
        val station = item as SiteListDataDto
        FindStationOrSiteSelectionPageActivity.openSite(
            requireActivity(),
            station.displayName,
            station.siteId,
            ObjUtil.isTrue(station.hasGate),
            station.siteAllowsQueues,
        )
    }
}
