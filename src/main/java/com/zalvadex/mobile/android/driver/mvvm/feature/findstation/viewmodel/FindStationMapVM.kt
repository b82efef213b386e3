/*
 * Loads the details of one station for the station map and publishes them through LiveData.
 * fetchItemInfo runs the inbounds service lookup in viewModelScope, so a request still running is
 * cancelled when the view model is cleared. It then sets either selectedStation or an error
 * message resource, and toggles visibility flags before and after the request. The view model
 * joins the MBassador bus when constructed and leaves it in onCleared.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundsService
import com.zalvadex.mobile.android.driver.view.map.StationMapClusterItem
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador

class FindStationMapVM @Inject constructor(
        inboundsService: InboundsService<StationDto, StationMapClusterItem, StationQueryInfo>,
        configManager: ConfigurationManager,
        driverPreferencesService: DriverPreferencesService,
        locationService: LocationService,
        eventService: MBassador<Event<*>>
) : AbstractFindStationMapVM<StationDto, StationMapClusterItem, StationQueryInfo>(inboundsService, configManager, driverPreferencesService, locationService) {
    val eventBus = eventService

    init {
        // Subscribing in init puts every instance on the bus from construction; the matching
        // unsubscribe in onCleared stops the bus from keeping a cleared view model.
        eventService.subscribe(this)
    }
    override fun fetchItemInfo(itemId: Long) {
        viewModelScope.launch {
            errorVisibility.value = View.VISIBLE
            listVisibility.value = View.VISIBLE

            // Both NotNullResult cases are handled, so exactly one branch runs, and the
            // errorVisibility reset after the when runs on success and on error alike.
            when (val response = inboundsService.getItemById(itemId)) {
                is NotNullResult.Error -> {
                    listVisibility.value = View.GONE
                    errorMsgEvent.value = R.string.toast_feth_chargers_error
                }

                is NotNullResult.Success -> {
                    (selectedStation as MutableLiveData<StationDto>).value = response.data
                    emptyVisibility.value = View.VISIBLE
                }
            }
            errorVisibility.value = View.GONE
        }
    }


    override fun onCleared() {
        super.onCleared()
        eventBus.unsubscribe(this)
    }
}
