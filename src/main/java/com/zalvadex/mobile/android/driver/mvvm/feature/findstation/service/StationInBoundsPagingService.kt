/*
 * Builds station queries for a paged search inside map bounds and runs them through the stations
 * API. fetchItemIds asks for the ids of the stations in the bounds. fetchEntitiesByIds turns a
 * list of ids into a query, and fetchPage sends such a query to get the stations themselves. Both
 * query builders read the inherited initialized flag, and when it is false they add the driver's
 * saved filters from DriverPreferencesService. The instance subscribes itself to the event bus
 * when it is built and unsubscribes only in clearCache.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service

import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.client.KotlinStationsApiService
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.driver.core.kotlinservice.safeApiCall
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador

class StationInBoundsPagingService @Inject constructor (
    private val kotlinStationsApiService: KotlinStationsApiService,
    private val driverPreferencesService: DriverPreferencesService,
    private val serviceProviderManager: ServiceProviderManager,
    private val eventService : MBassador<Event<*>>
) : InboundPagingService<StationDto, StationQueryInfo>() {

    /**
     * Subscribing here keeps every instance registered on the bus until clearCache is called.
     */
    init{
        eventService.subscribe(this)
    }
    
    override suspend fun fetchItemIds(bounds: LatLngBounds) = safeApiCall {
        // When initialized, the query carries the bounds alone, with no filters. Otherwise it is
        // built from the bounds and the driver's saved filters.
        val stationQueryInfo = if (initialized) StationQueryInfo().apply { filterByBounds = bounds } else {
            // The connectors are read but not used here.
            serviceProviderManager.serviceProviderConnectors
            SearchQueryFactory.buildStationQueryInfo(bounds, driverPreferencesService)
        }

        kotlinStationsApiService.findStationIdsInBounds(stationQueryInfo)
    }

    /**
     * Returns a query, not stations; the stations are fetched only when a StationQueryInfo is
     * passed to fetchPage.
     */
    override fun fetchEntitiesByIds(entityIdList : ArrayList<Long>): StationQueryInfo {
        val query = StationQueryInfo()

        if(!initialized) {
            driverPreferencesService.findStationFilterBillingPlanId?.let {
                query.filterByBillingPlanIds = listOf(it)
            }

            (driverPreferencesService.findStationFilterSocketType ?: emptyList()).toSet().toMutableList()
                .takeIf { it.isNotEmpty() }?.let {
                    query.filterBySocketTypes = it
                }

            // The always-true predicate copies every saved speed into a new ArrayList; a null
            // setting leaves the filter unset.
            driverPreferencesService.chargingSpeeds?.filterTo(ArrayList<ChargingSpeed>()){true}?.let {
                query.filterByChargingSpeeds = it
            }

            // Unlike the filters above, this one is assigned without a null or empty check.
            query.filterBySiteAccessLevels = driverPreferencesService.getAccessLevels()
        }

        // When initialized, these ids are the query's only filter.
        query.filterByIds = entityIdList

        return query
    }

    override fun clearCache() {
        eventService.unsubscribe(this);
    }

    override suspend fun fetchPage(query: StationQueryInfo) = safeApiCall {
        // Any failure of the API call is handled by safeApiCall rather than thrown here.
        return@safeApiCall kotlinStationsApiService.findStationsByIds(query as StationQueryInfo)
    }
}
