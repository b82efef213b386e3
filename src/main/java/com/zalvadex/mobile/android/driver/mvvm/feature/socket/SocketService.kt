/*
 * Suspending lookups of the current billing charging estimate, keyed either by an anonymous user
 * id or by a transaction id. Each lookup returns a NotNullResult wrapper.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket

import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto
import com.zalvadex.mobile.driver.core.kotlinservice.NotNullResult

interface SocketService {
    suspend fun findCurrentAnonymousUserTransactionBillingChargingEstimation(anonymousUserId:String):NotNullResult<BillingChargingEstimationDto>
    suspend fun findCurrentTransactionBillingChargingEstimation(transactionId:Long):NotNullResult<BillingChargingEstimationDto>

}
