/*
 * Success handler for a removal: posts the unfavourite message, then drops the returned station
 * from the VM's list.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.station.StationDto

internal class RemoveStationSuccess(private val vm: FavouriteStationsVM) : (StationDto?) -> Unit {
    override fun invoke(stationDto: StationDto?) {
        vm.successMessageEvent.value = R.string.toast_charger_unfavorite
        stationDto?.let {
            val stations = vm.favouriteStations.value
            stations.remove(it)
            // The list is edited in place, so it is set again to publish the change.
            vm.favouriteStations.value = stations
        }
    }
}
