/*
 * Implements StationService by forwarding each call to the stations API client inside safeApiCall
 * or safeNotNullApiCall. The outcome is returned as Result or NotNullResult. Only the station
 * lookup also consults driver preferences, reading the stored billing plan filter at the moment of
 * the call.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service

import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.client.KotlinStationsApiService
import com.zalvadex.mobile.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.core.kotlinservice.Result
import com.zalvadex.mobile.core.kotlinservice.safeApiCall
import com.zalvadex.mobile.core.kotlinservice.safeNotNullApiCall
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService

import javax.inject.Inject

class StationServiceImpl @Inject constructor(
    val stationsApiService: KotlinStationsApiService,
    val driverPreferencesService: DriverPreferencesService
) : StationService {

    override suspend fun findStationById(
        stationId: Long,
        useFilter: Boolean
    ): NotNullResult<StationDto> = safeNotNullApiCall {
        // The billing plan filter is only applied when requested
        val filterId = if (useFilter) driverPreferencesService.findStationFilterBillingPlanId else null
        // With useFilter false, billingPlanId is sent as null. With true, the preference is read
        // again on every call, so a changed filter takes effect on the next lookup.
        stationsApiService.findStationById(id = stationId, billingPlanId = filterId) as ControllerResponse<Any>
    } as NotNullResult<StationDto>

    /**
     * Peak-time data is wrapped by safeApiCall and typed as Result, unlike the station lookup's
     * NotNullResult.
     */
    override suspend fun getStationPeakTimeData(stationId: Long): Result<StationPeakTimeDto> = safeApiCall { stationsApiService.getStationPeakTimeData(stationId = stationId) as ControllerResponse<Any> } as Result<StationPeakTimeDto>

    /**
     * Both subscription calls return Result<*>, so no payload type is exposed to callers.
     */
    override suspend fun notifyMeWhenStationIsAvailable(stationId: Long): Result<*> = safeApiCall {
        stationsApiService.notifyMeWhenStationIsAvailable(stationId) as ControllerResponse<Any>
    }

    override suspend fun unSubscribeFromNotifyMeWhenStationIsAvailable(stationId: Long): Result<*> = safeApiCall {
        stationsApiService.unSubscribeFromNotifyMeWhenStationIsAvailable(stationId) as ControllerResponse<Any>
    }
}
