package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.core.model.api.error.ErrorType

/** An error function to call when the energy pricing has failed. */
internal class EnergyPricingErrorCallback(private val vm: ChargingTransactionVM) :
    (ErrorType?, String?) -> Unit {
    /**
     * Type and message are ignored. Any failure resets pricing to NoData.
     */
    override fun invoke(type: ErrorType?, message: String?) {
        vm.energyPricingState.value = ConsumptionState.NoData
    }
}
