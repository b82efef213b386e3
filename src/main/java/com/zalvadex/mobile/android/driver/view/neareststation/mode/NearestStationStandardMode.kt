/*
 * Charger-level variant of the nearest-station panel. It fetches the nearest station for a
 * location and shows it in a NearestStationItemView. A click forwards that station's id to the
 * home page view model. onFinishInflate binds the item view, and it must run before init, whose
 * foundStationDto observer writes to that view.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.mode

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.view.stationitem.NearestStationItemView
import com.zalvadex.mobile.android.driver.widget.CustomRippleView
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.android.esb.driver.R

class NearestStationStandardMode(nearestStationView: CustomRippleView) : AbstractNearestStationMode<NearestStationItemView>(nearestStationView) {

    override fun fetchByLocation(locationDto: LocationDto) {
        viewModel.fetchStationByLocation(locationDto)
    }

    override fun init(lastSaveInstanceState: Bundle?) {
        super.init(lastSaveInstanceState)

        // Null emissions are skipped, so the previously shown station remains.
        viewModel.foundStationDto.observe(viewLifecycleOwner, Observer { station -> station?.let { stationItemView.setItem(it) } })
    }

    override fun onFinishInflate(view: View) {
        super.onFinishInflate(view)
        stationItemView = view.findViewById<NearestStationItemView>(R.id.view_nearest_station_station_item)!!
        // Caps the item at three socket entries in this panel.
        stationItemView.setMaxSocketsInView(3)
    }

    override fun provideAnalyticsEvent(): DrAnalyticEvent {
        return DrAnalyticEvent.home_near_charger_click
    }

    override fun provideLayoutResource(): Int {
        return R.layout.view_nearest_station
    }

    override fun provideStationNameText(stationSocketDto: StationSocketDto): String {
        return stationSocketDto.stationCaption
                ?: ""
    }

    override fun stationClicked(it: View) {
        // Publishes the id, converted with toLong, through chargerIdEvent. Nothing is sent if no
        // station or id is present.
        viewModel.foundStationDto.value?.id?.let { homePageVM.chargerIdEvent.value = it.toLong() }
    }
}
