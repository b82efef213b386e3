/*
 * Keeps the map items for an area and reloads them when the area changes.
 * updateBoundsFromLocations weighs the tracked visibleBounds, cluster mode and the immediately
 * flag, then passes a box to updateItemsInBounds. That method waits, fetches through the inbounds
 * service and publishes either the items or an error. Each load cancels the one before it, so only
 * the newest one finishes.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundsService
import com.zalvadex.mobile.android.driver.view.map.MapClusterItem
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.kotlinservice.Result
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class AbstractFindStationMapVM<V : PersistentEntityDto, T : MapClusterItem<*>, S>
(val inboundsService: InboundsService<V, T, S>,
 val configManager: ConfigurationManager,
 val driverPreferencesService: DriverPreferencesService,
 val locationService: LocationService
) : FragmentVM() {

    /**
     * Google Maps box covering what has been loaded. It is a different type from the app's own
     * bounds, which is why that type is written with its full name below.
     */
    var visibleBounds: LatLngBounds? = null
    var itemsJob: Job? = null

    val resultEvent = DrEvent<Result<V>>()
    val clusterResetEvent = DrEvent<Unit>()
    val loadingVisibility = MutableLiveData(View.GONE)
    val listVisibility = MutableLiveData(View.GONE)
    val emptyVisibility = MutableLiveData(View.GONE)
    val errorVisibility = MutableLiveData(View.GONE)
    val items = MutableLiveData<List<T>>()

    val itemsRefreshEvent = DrEvent<Unit>()

    val selectedStation = MutableLiveData<StationDto>()
    val loadCompleteEvent = DrEvent<Unit>()

    fun updateBoundsFromLocations(loc1: LocationDto, loc2: LocationDto, immediately: Boolean = false, delay: Long = 500L) {
        val latLng1 = LatLng(loc1.latitude, loc1.longitude)
        val latLng2 = LatLng(loc2.latitude, loc2.longitude)
        // Returns early only outside cluster mode and without immediately, when both points
        // already lie inside visibleBounds; in that case no load starts.
        if ((visibleBounds?.contains(latLng1) == true &&
                        visibleBounds?.contains(latLng2) == true) && //no expand
                            !configManager.isSiteMapDataClusterMode()
                            && !immediately) {
            return //visibleBounds is OK
        } else {
            // Outside cluster mode the box only grows: with old corners A and B and a new point C
            // outside them, the result covers A, B, C and the other point. In cluster mode, or
            // when immediately is set, the box is rebuilt from the two points alone.
            visibleBounds = if (visibleBounds != null && !configManager.isSiteMapDataClusterMode() && !immediately) {
                LatLngBounds.Builder().let {
                    it.include(visibleBounds!!.southwest)
                    it.include(visibleBounds!!.northeast)
                    it.include(latLng1)
                    it.include(latLng2)
                    it.build()
                }
            } else {
                LatLngBounds.Builder()
                        .include(latLng1)
                        .include(latLng2)
                        .build()
            }
        }

        // The fetch covers just the two locations, with loc1 in the northeast slot and loc2 in the
        // southwest slot, not the widened visibleBounds.
        updateItemsInBounds(com.zalvadex.mobile.core.model.api.geo.LatLngBounds(loc1.latitude, loc1.longitude, loc2.latitude, loc2.longitude), delay)
    }

    open fun onBoundsChanged(delay: Long) {
    }

    /**
     * Loads the details of one map item; the station map shows the selected station.
     */
    open fun fetchItemInfo(itemId: Long) {
    }

    fun updateItemsInBounds(bounds: com.zalvadex.mobile.core.model.api.geo.LatLngBounds, delay: Long) {
        // Cancelling the previous job turns the delay into a debounce. With the default 500 ms and
        // three calls 100 ms apart, the first two are cancelled while they wait and only the third
        // fetches.
        itemsJob?.cancel()
        itemsJob = viewModelScope.launch {
            loadingVisibility.value = View.VISIBLE
            delay(delay)
            if (!isActive)
                return@launch

            if (configManager.isSiteMapDataClusterMode()) {
                // Dropping the tracked box makes the next updateBoundsFromLocations call rebuild
                // it from its two points.
                visibleBounds = null
                clusterResetEvent.value = Unit
            }
            itemsRefreshEvent.value = Unit
            when (val result = inboundsService.fetchInBounds(bounds)) {
                is Result.Error -> {
                    // A missing consent is passed on as its error type; any other failure shows a
                    // generic message.
                    if (result.errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                        errorTypeEvent.value = result.errorType
                    } else {
                        errorMsgEvent.value = R.string.toast_feth_chargers_error
                    }
                }
                is Result.Success -> {
                    items.value = result.data ?: emptyList()
                }
            }
            loadCompleteEvent.value = Unit
            loadingVisibility.value = View.GONE
        }
    }
}
