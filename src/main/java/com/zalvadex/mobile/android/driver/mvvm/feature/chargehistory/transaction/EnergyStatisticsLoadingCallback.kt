/*
 * Marks the energy statistics request as loading by setting energyStatisticsState to Loading.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

/** A callback invoked when loading. */
internal class EnergyStatisticsLoadingCallback(private val vm: ChargingTransactionVM) :
    () -> Unit {
    override fun invoke() {
        vm.energyStatisticsState.value = ConsumptionState.Loading
    }
}
