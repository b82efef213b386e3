/*
 * Declares three asynchronous lookups for one charge transaction, each keyed by a nullable id and
 * answered through a VMApiCallback: energy pricing statistics, energy consumption graph data, and
 * a cost savings amount as BigDecimal.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.service.VMApiCallback
import java.math.BigDecimal

interface ChargingTransactionService {

    fun getTransactionEnergyPricingStatistics(transactionId: Long?, callback: VMApiCallback<EnergyPricingStatisticsDto?>)

    fun getTransactionEnergyStatistics(transactionId: Long?, callback: VMApiCallback<EnergyConsGraphData?>)

    fun calculateTransactionCostSavings(transactionId: Long?, callback: VMApiCallback<BigDecimal?>)
}
