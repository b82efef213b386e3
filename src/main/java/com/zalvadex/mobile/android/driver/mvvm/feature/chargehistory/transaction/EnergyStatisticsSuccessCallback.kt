/*
 * Posts an energy statistics reply to the VM and rewrites the energy subtitle from the reply's
 * time frame, in minutes or hours. It then marks the request Ready, even when the reply is null.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData

/** A success function to call when the energy statistics have been received. */
internal class EnergyStatisticsSuccessCallback(private val vm: ChargingTransactionVM) :
    (EnergyConsGraphData?) -> Unit {
    override fun invoke(energyStatisticsDto: EnergyConsGraphData?) {
        vm.energyConsGraphData.postValue(energyStatisticsDto)
        val timeFrameInMinutes = energyStatisticsDto?.timeFrameInMinutes
        if (timeFrameInMinutes != null) {
            val durationInMinutesLong = timeFrameInMinutes.toLong()
            // Under an hour the time frame is shown in minutes, so 45 gives plural_mins with 45.
            // Otherwise it is shown in whole hours, so 150 gives 150 / 60 = 2 with plural_hrs and
            // the 30-minute remainder is dropped.
            val durationStr = if (durationInMinutesLong < 60) {
                vm.context.resources.getQuantityString(
                    R.plurals.plural_mins,
                    durationInMinutesLong.toInt(),
                    durationInMinutesLong.toInt()
                )
            } else {
                vm.context.resources.getQuantityString(
                    R.plurals.plural_hrs,
                    (durationInMinutesLong / 60).toInt(),
                    (durationInMinutesLong / 60).toInt()
                )
            }
            vm.energySubtitle.value = vm.context.getString(
                R.string.transaction_details_energy_field_subtitle,
                durationStr
            )
        }
        vm.energyStatisticsState.value = ConsumptionState.Ready
    }
}
