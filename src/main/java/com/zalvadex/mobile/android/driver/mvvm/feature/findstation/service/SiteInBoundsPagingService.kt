/*
 * Supplies site ids and pages of site list data for paging over a map area. fetchItemIds asks the
 * API for sites inside the given bounds and reduces the response to ids. Its query starts from
 * driver preference filters, and outside cluster mode it also carries the last known GPS position.
 * fetchEntitiesByIds turns a batch of those ids into a query, which fetchPage sends to load the
 * list data. The instance subscribes itself to the event bus on construction and unsubscribes in
 * clearCache.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service

import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import android.content.Context
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.driver.core.kotlinservice.NetworkResult
import com.zalvadex.mobile.driver.core.kotlinservice.safeApiCall
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import java.math.BigDecimal
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador

class SiteInBoundsPagingService @Inject constructor(
    private val sitesApiService: KotlinSitesApiService,
    private val driverPreferencesService: DriverPreferencesService,
    private val serviceProviderManager: ServiceProviderManager,
    private val eventService: MBassador<Event<*>>,
    private val configurationManager: ConfigurationManager,
    private val context: Context,
    private val locationService: LocationService
) : InboundPagingService<SiteListDataDto, SiteMapDataQueryInfo>() {

    init {
        // Paired with the unsubscribe in clearCache, so the subscription lasts until clearCache
        // runs.
        eventService.subscribe(this)
    }

    override suspend fun fetchItemIds(bounds: LatLngBounds): NetworkResult<ArrayList<Long>> {
        val result = safeApiCall {
            serviceProviderManager.serviceProviderConnectors
            val queryInfo = SearchQueryFactory.buildSiteMapDataQueryInfo(driverPreferencesService)
            queryInfo.filterByBounds = bounds
            // The GPS position is sent only outside cluster mode; with no last known location, the
            // query keeps just the bounds and preference filters.
            if (!configurationManager.isSiteMapDataClusterMode) {
                val gps = locationService.getLastKnownLocation(context)
                if (gps != null) {
                    queryInfo.filterByLatitude = BigDecimal.valueOf(gps.latitude)
                    queryInfo.filterByLongitude = BigDecimal.valueOf(gps.longitude)
                }
            }
            sitesApiService.findSitesInBounds(queryInfo)
        }

        val ids = ArrayList<Long>()
        // Any failure becomes an Error with a null payload, so callers do not receive the original
        // error details.
        if (result is NetworkResult.Error) {
            return NetworkResult.Error(null)
        }
        if (result is NetworkResult.Success) {
            val sites = result.data
            // A successful response with null data yields an empty id list rather than an error.
            if (sites != null) {
                for (siteMapDataDto in sites) {
                    // Clusters are identified by their site id
                    if (ObjUtil.isTrue(siteMapDataDto.isCluster)) {
                        ids.add(siteMapDataDto.siteId!!)
                    } else {
                        ids.add(siteMapDataDto.id!!)
                    }
                }
            }
        }

        return NetworkResult.Success(ids)
    }

    override fun fetchEntitiesByIds(ids: ArrayList<Long>): SiteMapDataQueryInfo {
        val queryInfo: SiteMapDataQueryInfo
        // Once initialized, the query carries only the site id filter; before that it also starts
        // from the driver preference filters.
        if (initialized) {
            queryInfo = SiteMapDataQueryInfo()
        } else {
            serviceProviderManager.serviceProviderConnectors
            queryInfo =
                SearchQueryFactory.buildSiteMapDataQueryInfo(driverPreferencesService)
        }
        queryInfo.filterBySiteIds = ids

        return queryInfo

    }

    override fun clearCache() {
        eventService.unsubscribe(this)
    }

    override suspend fun fetchPage(queryInfo: SiteMapDataQueryInfo) = safeApiCall {
        return@safeApiCall sitesApiService.findSiteListDataBySiteIds(queryInfo as SiteMapDataQueryInfo)
    }
}
