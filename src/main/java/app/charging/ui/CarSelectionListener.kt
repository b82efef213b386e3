/*
 * Handles list clicks on the smart charging page: kind 0 posts the clicked position as the battery
 * level, and any other kind stores the clicked car's id in the charging preferences.
 */
package app.charging.ui

import android.view.View
import android.widget.AdapterView
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment

class CarSelectionListener(
    val fragment: SmartChargingDefaultPageFragment,
    val kind: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> fragment.viewModel.batteryLevel.postValue(position)
            else -> {
                // Positions past the end of customerCars and cars with a null id change nothing.
                fragment.customerCars.getOrNull(position)?.id?.let {
                    fragment.chargingPreferences.customerCarId = it.toLong()
                }
            }
        }
    }
}
