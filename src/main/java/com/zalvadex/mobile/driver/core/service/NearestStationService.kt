/*
 * Declares lookups for the station or site nearest to a query, and for sockets that are charging
 * or were last active. Each lookup delivers its result asynchronously through an ApiCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.query.StationsInRadiusQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.core.service.ApiCallback

interface NearestStationService {
    fun findNearestStation(query : StationsInRadiusQueryInfo, apiCallback: ApiCallback<StationDto>)
    /**
     * The query here is nullable, unlike the query for findNearestStation.
     */
    fun findNearestSite(query : SiteMapDataQueryInfo?, apiCallback: ApiCallback<SiteListDataDto>)
    /**
     * Takes a string id and a status that must not be null.
     */
    fun findCurrentlyChargingSocketsForAnonymous(id: String, stationStatus : StationStatus, apiCallback: ApiCallback<StationSocketDto>)
    /**
     * The status here is nullable, unlike in findCurrentlyChargingSocketsForAnonymous.
     */
    fun findLastActiveChargeSocket(stationStatus : StationStatus?, apiCallback: ApiCallback<StationSocketDto>)
}
