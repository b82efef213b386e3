package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.EnergyPriceGraphItem
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto

/** A success function to call when the energy pricing has been received. */
internal class EnergyPricingSuccessCallback(private val vm: ChargingTransactionVM) :
    (EnergyPricingStatisticsDto?) -> Unit {
    override fun invoke(energyPricingDto: EnergyPricingStatisticsDto?) {
        // A null DTO or missing list posts null, not an empty list. Filtering first guarantees
        // that the non-null assertions below hold.
        vm.energyPriceGraphItems.postValue(energyPricingDto?.energyPriceList?.data
            ?.filter { price ->
                // Filter out invalid data
                price.timeInMilis != null && price.kWh != null
            }?.map { price ->
                // Map to graph items
                EnergyPriceGraphItem(price.timeInMilis!!, price.kWh!!)
            })
        // Ready is set even when no points survive filtering.
        vm.energyPricingState.value = ConsumptionState.Ready
    }
}
