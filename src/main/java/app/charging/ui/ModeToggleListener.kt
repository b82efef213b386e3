/*
 * Keeps the view model's boost flag in step with the mode toggle group: checking the max-power
 * button turns boost on, and checking any other button turns it off.
 */
package app.charging.ui

import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageFragment
import com.zalvadex.mobile.android.esb.driver.R
import com.google.android.material.button.MaterialButtonToggleGroup

class ModeToggleListener(val fragment: SmartChargingDefaultPageFragment) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean) {
        // Uncheck events are ignored, so only the newly checked button sets the value.
        if (isChecked) {
            if (checkedId == R.id.mode_max_power) {
                fragment.viewModel.boostEnabled.postValue(true)
            } else {
                fragment.viewModel.boostEnabled.postValue(false)
            }
        }
    }
}
