/*
 * Declares how a client-side list of favourite stations is kept in step with the server. It covers
 * loading, seeding, lookup, adding, removing and releasing the service's subscriptions.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.VMApiCallback

interface FavouriteStationsService {
    /**
     * The default VMApiCallback lets callers start a refresh without handling the result.
     */
    fun findFavouriteStations(apiCallback: ApiCallback<List<StationDto>> = VMApiCallback())
    fun setInitialFavStation(favStations: List<StationDto>)
    fun getStationById(id: Long): StationDto?
    fun addStation(stationDto: StationDto, apiCallback: ApiCallback<CustomerLandmarkDto>)
    fun removeStation(stationDto: StationDto, apiCallback: ApiCallback<StationDto>)
    fun clear()
}
