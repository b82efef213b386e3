/*
 * Shows sites as clustered map markers and sends taps to the site screens of
 * FindStationOrSiteSelectionPageActivity. Dagger fills viewModelFactory in onAttach, and the
 * viewModel getter builds FindSiteMapVM from that factory on first read, so injection must come
 * first. A tapped cluster passes its list of ids and the tapped point; a single marker passes its
 * caption, id, gate flag and queue flag.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment

import android.content.Context
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindSiteMapVM
import com.zalvadex.mobile.android.driver.view.map.MapClusterItem
import com.zalvadex.mobile.android.driver.view.map.SiteMapClusterItem
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.google.android.gms.maps.model.LatLng
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FindSiteMapFragment : AbstractStationMapFragment<SiteMapDataDto, SiteMapClusterItem, SiteMapDataQueryInfo, FindSiteMapVM>() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * The factory lambda runs only on the first read of value, so viewModelFactory must already be
     * injected by then or the lateinit read throws.
     */
    private val viewModelLazy: Lazy<FindSiteMapVM> = viewModels { viewModelFactory }

    override val viewModel: FindSiteMapVM
        get() = viewModelLazy.value

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any base
        // class code reached from attach uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onBoundsSelected(lng: LatLng, list: List<Long>) {
        // The chosen point becomes the centre passed to site selection, and the id list is passed
        // on unchanged.
        val center = LocationDto(lng.latitude, lng.longitude)
        FindStationOrSiteSelectionPageActivity.openSiteSelection(requireContext(), list, center)
    }

    override fun onSingleStationClick(item: SiteMapClusterItem) {
        item as SiteMapClusterItem
        FindStationOrSiteSelectionPageActivity.openSite(
            requireContext(),
            item.caption,
            item.itemId,
            item.isHasGate,
            item.isQueueAllowed
        )
    }
}
