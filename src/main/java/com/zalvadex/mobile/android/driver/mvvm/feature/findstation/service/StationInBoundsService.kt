/*
 * Loads the stations inside given map bounds, wraps each one as a StationMapClusterItem for the
 * map, and fetches single stations by id. fetchInBounds builds one StationQueryInfo. When the
 * inherited initialized flag is false it copies the driver's saved filters from
 * DriverPreferencesService into that query, and in every case it sets the bounds. The API response
 * goes through safeApiCall and is then mapped, with the same two ConfigurationManager settings
 * passed to every cluster item. getItemById sends the saved billing plan id along with the station
 * id.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service

import com.zalvadex.mobile.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.android.driver.view.map.StationMapClusterItem
import com.zalvadex.mobile.core.client.KotlinStationsApiService
import com.zalvadex.mobile.core.kotlinservice.map
import com.zalvadex.mobile.core.kotlinservice.safeApiCall
import com.zalvadex.mobile.core.kotlinservice.safeNotNullApiCall
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject

class StationInBoundsService @Inject constructor(
    driverPreferencesService: DriverPreferencesService,
    serviceProviderManager: ServiceProviderManager,
    configManager: ConfigurationManager,
    private val kotlinStationsApiService : KotlinStationsApiService
) : InboundsService<StationDto, StationMapClusterItem, StationQueryInfo>(
    driverPreferencesService, serviceProviderManager, configManager
) {

    /**
     * A null station list in the response is treated as empty, which gives no cluster items rather
     * than a failure.
     */
    override suspend fun fetchInBounds(bounds: LatLngBounds) = safeApiCall {
        val stationQueryInfo = StationQueryInfo()

        if (!initialized) {
            driverPreferencesService.findStationFilterSocketType?.let { socketTypes ->
                stationQueryInfo.filterBySocketTypes = ArrayList(socketTypes)
            }

            // The only-available switch becomes a status filter holding just AVAILABLE; when the
            // switch is off, no status filter is set.
            if (driverPreferencesService.findStationFilterOnlyAvailableChargers) {
                stationQueryInfo.filterByStationStatuses = listOf(StationStatus.AVAILABLE)
            }

            if (driverPreferencesService.findStationFilterHasTeslaAdapter) {
                stationQueryInfo.filterByHasTeslaAdapter = true
            }

            // Showing third-party stations leaves the managed filter null; otherwise it is set to
            // true, which asks for managed stations only.
            stationQueryInfo.filterByIsManaged = (
                    if (driverPreferencesService.findStationFilterShowThirdParty.isTrue() ) {
                        null
                    } else {
                        true
                    }
            )

            driverPreferencesService.findStationFilterBillingPlanId?.let {
                stationQueryInfo.filterByBillingPlanIds = listOf(it)
            }

            driverPreferencesService.chargingSpeeds?.let {
                stationQueryInfo.filterByChargingSpeeds = ArrayList(it)
            }

            driverPreferencesService.accessLevels?.let {
                stationQueryInfo.filterBySiteAccessLevels = ArrayList(it)
            }
        }

        // Bounds are set after the filters and on both paths, so an initialized query carries the
        // bounds and nothing else.
        stationQueryInfo.filterByBounds = bounds

        kotlinStationsApiService.findStationsInBounds(stationQueryInfo) as ControllerResponse<Any>
    }.map { (it as List<StationDto>? ?: emptyList()).map { s -> StationMapClusterItem(s, configManager.showDifferentMapPinForL2(), configManager.stationStatusDriverSideShowsPreparingAndFinishingAs) } }

    /**
     * The saved billing plan id is passed even when it is null, and the wrapped result is cast to
     * a non-null result of StationDto.
     */
    override suspend fun getItemById(id: Long) = safeNotNullApiCall {
        kotlinStationsApiService.findStationById(id, driverPreferencesService.findStationFilterBillingPlanId) as ControllerResponse<Any>
    } as NotNullResult<StationDto>
}
