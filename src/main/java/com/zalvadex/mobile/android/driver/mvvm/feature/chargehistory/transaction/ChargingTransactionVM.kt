/*
 * Holds the display state for one charging transaction. Setting stationTransaction recomputes
 * every field mapped from it. The three fetch methods send the transaction's id to
 * ChargingTransactionService, along with callback objects that write the replies back into this
 * VM's LiveData. Those loading, success and error callbacks move energyStatisticsState and
 * energyPricingState between Loading, Ready and NoData.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import android.content.Context
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.EnergyPriceGraphItem
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.service.VMApiCallback
import java.math.BigDecimal
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import javax.inject.Inject
import app.chargehistory.mapper.TransactionFieldMapper

class ChargingTransactionVM @Inject constructor(
    val context: Context,
    val chargingTransactionService: ChargingTransactionService,
    val customerBillingAccountService: CustomerBillingAccountService
) : ActivityVM() {
    // Data
    val stationTransaction = MutableLiveData<StationChargeTransactionGridListViewDto>()

    /**
     * This and the other fields mapped from stationTransaction stay empty until stationTransaction
     * is first set.
     */
    val transactionCost = stationTransaction.map { it.totalTachometerPrice }
    val transactionCurrency = stationTransaction.map { it.currency }

    /**
     * Filled by CostSavingsCallback, which also sets savingsVisibility.
     */
    val savingsText = MediatorLiveData<String>()
    val savingsVisibility = MutableLiveData(View.GONE)

    /**
     * Starts without a duration and is replaced by EnergyStatisticsSuccessCallback once a reply
     * carries a time frame.
     */
    val energySubtitle = MutableLiveData(
        context.getString(
            R.string.transaction_details_energy_field_subtitle,
            ""
        )
    )

    /**
     * Each of the four fields built this way passes this VM and its own index to
     * TransactionFieldMapper.
     */
    val transactionDate = stationTransaction.map(TransactionFieldMapper(this, 0)::apply)
    val transactionEnergy = stationTransaction.map(TransactionFieldMapper(this, 1)::apply)
    val transactionDuration = stationTransaction.map(TransactionFieldMapper(this, 2)::apply)
    /**
     * Both states start at NoData and change only through their request's callbacks.
     */
    val energyStatisticsState = MutableLiveData(ConsumptionState.NoData)
    val energyPricingState = MutableLiveData(ConsumptionState.NoData)

    val transactionPrice = stationTransaction.map(TransactionFieldMapper(this, 3)::apply)

    val energyConsGraphData = MutableLiveData<EnergyConsGraphData?>()

    /**
     * Starts empty, but EnergyPricingSuccessCallback may post null when the reply or its price
     * list is null.
     */
    val energyPriceGraphItems = MutableLiveData<List<EnergyPriceGraphItem>?>(emptyList())

    /**
     * Reads only dto.id, not stationTransaction, and attaches only a success handler.
     */
    fun calculateTransactionCostSavings(dto: StationChargeTransactionGridListViewDto) {
        chargingTransactionService.calculateTransactionCostSavings(dto.id,
            VMApiCallback<BigDecimal?>().success(CostSavingsCallback(this, dto)))
    }

    fun getEnergyStatistics(dto: StationChargeTransactionGridListViewDto) {
        chargingTransactionService.getTransactionEnergyStatistics(dto.id,
            VMApiCallback<EnergyConsGraphData?>()
                .progress(EnergyStatisticsLoadingCallback(this))
                .success(EnergyStatisticsSuccessCallback(this))
                .error(EnergyStatisticsErrorCallback(this)))
    }

    fun getEnergyPricingStatistics(dto: StationChargeTransactionGridListViewDto) {
        chargingTransactionService.getTransactionEnergyPricingStatistics(dto.id,
            VMApiCallback<EnergyPricingStatisticsDto?>()
                .progress(EnergyPricingLoadingCallback(this))
                .success(EnergyPricingSuccessCallback(this))
                .error(EnergyPricingErrorCallback(this)))
    }
}
