/*
 * Declares the Retrofit calls for station lookups and availability notifications. Each call
 * suspends and returns the ControllerResponse envelope, leaving the success check to the caller.
 * The public endpoints carry RequestRetry; the two secured subscription calls do not.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface KotlinStationsApiService {

    @POST("public/findStationsByIds")
    @RequestRetry
    suspend fun findStationsByIds(@Body queryInfo:StationQueryInfo): ControllerResponse<List<StationDto>>

    /**
     * Returns only ids, so full StationDto records can be fetched separately with
     * findStationsByIds.
     */
    @POST("public/findStationIdsInBounds")
    @RequestRetry
    suspend fun findStationIdsInBounds(@Body queryInfo:StationQueryInfo): ControllerResponse<List<Long>>

    /**
     * The values are sent as form fields rather than a body. A null billingPlanId is omitted from
     * the form, because Retrofit ignores null Field values.
     */
    @FormUrlEncoded
    @POST("public/findStationById")
    @RequestRetry
    suspend fun findStationById(
            @Field("id") id: Long, @Field("billingPlanId") //optional
            billingPlanId: Long?,
    ): ControllerResponse<StationDto>


    @POST("public/findStationsInBounds")
    @RequestRetry
    suspend fun findStationsInBounds(@Body queryInfo: StationQueryInfo): ControllerResponse<List<StationDto>>

    /**
     * The bare station id is serialized as the whole request body rather than being wrapped in an
     * object.
     */
    @POST("public/getStationPeakTimeData")
    @RequestRetry
    suspend fun getStationPeakTimeData( @Body stationId: Long, ): ControllerResponse<StationPeakTimeDto>

    /**
     * Under the secured path and with no retry marker, this call undoes
     * notifyMeWhenStationIsAvailable for the same id.
     */
    @POST("secured/unSubscribeFromNotifyMeWhenStationIsAvailable")
    suspend fun unSubscribeFromNotifyMeWhenStationIsAvailable(
        @Body id: Long,
    ): ControllerResponse<Any>

    @POST("secured/notifyMeWhenStationIsAvailable")
    suspend fun notifyMeWhenStationIsAvailable(
        @Body id: Long,
    ): ControllerResponse<Any>
}
