/*
 * Loads map markers for all sites inside given bounds in a single request and wraps each result in
 * a SiteMapClusterItem. Until the inherited initialized flag is set, the query is built from
 * driver preferences. After that, a blank query with only the bounds is sent. The response payload
 * is cast to a site list, and a null payload is treated as empty.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service

import com.zalvadex.mobile.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.android.driver.view.map.SiteMapClusterItem
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.kotlinservice.Result
import com.zalvadex.mobile.core.kotlinservice.map
import com.zalvadex.mobile.core.kotlinservice.safeApiCall
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService
import javax.inject.Inject

class SiteInBoundsService @Inject constructor(
    private val sitesApiService: KotlinSitesApiService,
    driverPreferencesService: DriverPreferencesService,
    serviceProviderManager: ServiceProviderManager,
    configManager: ConfigurationManager,
) : InboundsService<SiteMapDataDto, SiteMapClusterItem, SiteMapDataQueryInfo>(
    driverPreferencesService, serviceProviderManager, configManager
) {


    override suspend fun fetchInBounds(latLngBounds: LatLngBounds): Result<out List<SiteMapClusterItem>> {
        return safeApiCall {
            val queryInfo = if (initialized) {
                SiteMapDataQueryInfo()
            } else {
                serviceProviderManager.serviceProviderConnectors
                SearchQueryFactory.buildSiteMapDataQueryInfo(driverPreferencesService)
            }
            queryInfo.filterByBounds = latLngBounds
            // The response is widened to ControllerResponse<Any> here and narrowed back to a list
            // of SiteMapDataDto in the map step below.
            return@safeApiCall sitesApiService.findSitesInBounds(queryInfo) as ControllerResponse<Any>
        }.map {
            ((it as List<SiteMapDataDto>?) ?: emptyList()).map {
                // Each marker reads the L2 pin setting and the preparing/finishing status display
                // setting when it is built, so configuration changes take effect on the next
                // fetch.
                SiteMapClusterItem(
                    it,
                    configManager.showDifferentMapPinForL2(),
                    configManager.stationStatusDriverSideShowsPreparingAndFinishingAs
                )
            }
        }
    }

}
