package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.model.api.error.ErrorType

/** An error function to call when the energy statistics has failed. */
internal class EnergyStatisticsErrorCallback(private val vm: ChargingTransactionVM) :
    (ErrorType?, String?) -> Unit {
    /**
     * Type and message are unused. Graph data and subtitle keep whatever they held before.
     */
    override fun invoke(type: ErrorType?, message: String?) {
        vm.energyStatisticsState.value = ConsumptionState.NoData
    }
}
