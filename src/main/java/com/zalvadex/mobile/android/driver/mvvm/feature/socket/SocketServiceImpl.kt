/*
 * Implements the estimate lookups by calling the socket API client. Each call is wrapped in
 * safeNotNullApiCall, which takes a controller response with a nullable payload and yields a
 * NotNullResult.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket

import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.client.SocketApiService
import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto
import com.zalvadex.mobile.driver.core.kotlinservice.NotNullResult
import com.zalvadex.mobile.driver.core.kotlinservice.safeNotNullApiCall
import javax.inject.Inject

class SocketServiceImpl @Inject constructor(
    val socketApiService: SocketApiService,
) : SocketService {
    /**
     * The cast presents the client's response with a nullable payload type, which is the form that
     * safeNotNullApiCall accepts. The transaction-id lookup below follows the same pattern with a
     * Long key.
     */
    override suspend fun findCurrentAnonymousUserTransactionBillingChargingEstimation(anonymousUserId:String): NotNullResult<BillingChargingEstimationDto>  = safeNotNullApiCall { socketApiService.findCurrentAnonymousUserTransactionBillingChargingEstimation(anonymousUserId) as ControllerResponse<BillingChargingEstimationDto?> }
    override suspend fun findCurrentTransactionBillingChargingEstimation(transactionId: Long): NotNullResult<BillingChargingEstimationDto> = safeNotNullApiCall { socketApiService.findCurrentTransactionBillingChargingEstimation(transactionId) as ControllerResponse<BillingChargingEstimationDto?> }

}
