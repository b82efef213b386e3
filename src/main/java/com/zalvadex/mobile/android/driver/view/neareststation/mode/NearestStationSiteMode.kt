/*
 * Site-level variant of the nearest-station panel: it fetches the nearest site for a location,
 * shows it in a NearestSiteItemView and opens the site page when clicked. During init, super.init
 * runs first. The shared view model is then flagged as being in site mode, and foundSiteDto is
 * observed to refill the item view. onFinishInflate must run before init, since the observer
 * writes to stationItemView.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.mode

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.driver.view.NearestSiteItemView
import com.zalvadex.mobile.android.driver.widget.CustomRippleView
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.android.esb.driver.R

class NearestStationSiteMode(nearestStationView: CustomRippleView) : AbstractNearestStationMode<NearestSiteItemView>(nearestStationView) {

    override fun fetchByLocation(locationDto: LocationDto) {
        viewModel.fetchSiteByLocation(locationDto)
    }

    override fun init(lastSaveInstanceState: Bundle?) {
        super.init(lastSaveInstanceState)

        viewModel.siteMode.value = true

        // Null emissions are ignored, so the last site shown stays on screen.
        viewModel.foundSiteDto.observe(viewLifecycleOwner, Observer { site -> site?.let { stationItemView.setItem(it) } })
    }

    override fun onFinishInflate(view: View) {
        super.onFinishInflate(view)
        // The !! makes inflation fail at once if the layout lacks this id.
        stationItemView = view.findViewById<NearestSiteItemView>(R.id.view_nearest_station_site_item)!!
    }

    override fun provideAnalyticsEvent(): DrAnalyticEvent {
        return DrAnalyticEvent.home_near_site_click
    }

    override fun provideLayoutResource(): Int {
        return R.layout.view_nearest_site
    }

    override fun provideStationNameText(stationSocketDto: StationSocketDto): String {
        // A missing site display name shows as an empty string.
        return stationSocketDto.siteDisplayName
                ?: ""
    }

    /**
     * Each argument is read from foundSiteDto separately, so with no site found the name and id
     * are passed as null.
     */
    override fun stationClicked(it: View) {
        FindStationOrSiteSelectionPageActivity.openSite(
            view.context, viewModel.foundSiteDto.value?.displayName, viewModel.foundSiteDto.value?.id,
            viewModel.foundSiteDto.value?.hasGate.isTrue()
        )
    }
}
