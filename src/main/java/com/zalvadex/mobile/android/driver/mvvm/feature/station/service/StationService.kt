/*
 * Declares the station operations: looking up one station, fetching its peak-time data, and
 * subscribing to or unsubscribing from an availability notification. Each is a suspend function
 * that returns a result wrapper.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service

import com.zalvadex.mobile.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.core.kotlinservice.Result
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto

interface StationService {
    /**
     * useFilter defaults to true, so callers that omit it get the filtered lookup.
     */
    suspend fun findStationById(
        stationId: Long,
        useFilter: Boolean = true
    ): NotNullResult<StationDto>

    suspend fun getStationPeakTimeData(stationId: Long): Result<StationPeakTimeDto>

    suspend fun notifyMeWhenStationIsAvailable(stationId: Long): Result<*>

    suspend fun unSubscribeFromNotifyMeWhenStationIsAvailable(stationId: Long): Result<*>
}
