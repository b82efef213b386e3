/*
 * Places stations on a map and reacts to two kinds of selection. Selecting an area opens the
 * station selection screen with the chosen station ids and the tapped point as a location. Tapping
 * a single station marker points the station item view at that station, asks the view model for
 * its details, and moves the camera to the marker. The view model comes from a factory that Dagger
 * injects in onAttach.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment

import android.content.Context
import androidx.fragment.app.viewModels
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.FragmentFindStationMapPageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.FindStationMapVM
import com.zalvadex.mobile.android.driver.view.map.MapClusterItem
import com.zalvadex.mobile.android.driver.view.map.StationMapClusterItem
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import dagger.android.support.AndroidSupportInjection
import app.station.StationOpenClickListener
import javax.inject.Inject

class FindStationMapFragment : AbstractStationMapFragment<StationDto, StationMapClusterItem, StationQueryInfo, FindStationMapVM>() {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    /**
     * The view model is created lazily on first access, so it needs the injected factory to be set
     * before then.
     */
    override val viewModel: FindStationMapVM by viewModels { viewModelFactory }

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    override fun onBoundsSelected(latLng: LatLng, list: List<Long>) {
        FindStationOrSiteSelectionPageActivity.openStationSelection(
            requireContext(),
            list,
            latLng.run {
                LocationDto(latitude, longitude)
            }
        )
    }

    override fun onSingleStationClick(clusterItem: StationMapClusterItem) {
        val item = clusterItem as StationMapClusterItem
        val id = item.itemId.toLong()
        (binding as FragmentFindStationMapPageBinding).stationItem.setOnClickListener(StationOpenClickListener(id, this))
        viewModel.fetchItemInfo(id)
        // googleMap may be null, for example before the map is ready; the camera then stays where
        // it is. The move is instant, not animated.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(item.position))
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before any code can
        // touch the lazy viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
