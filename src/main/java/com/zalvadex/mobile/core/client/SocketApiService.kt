/*
 * Declares the Retrofit calls for the billing and charging estimate of a transaction in progress.
 * One identifies the transaction by socket id and the other by uuid. Both post form-encoded fields
 * and carry RequestRetry.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SocketApiService {

    @FormUrlEncoded
    @POST("secured/findCurrentTransactionBillingChargingEstimation")
    @RequestRetry
    suspend fun findCurrentTransactionBillingChargingEstimation(@Field("stationSocketId") stationSocketId: Long): ControllerResponse<BillingChargingEstimationDto>

    /**
     * Unlike the call above, this one sits under the public path and takes a uuid instead of a
     * socket id.
     */
    @FormUrlEncoded
    @POST("public/findCurrentAnonymousUserTransactionBillingChargingEstimation")
    @RequestRetry
    suspend fun findCurrentAnonymousUserTransactionBillingChargingEstimation(@Field("uuid") uuid: String): ControllerResponse<BillingChargingEstimationDto>
}
