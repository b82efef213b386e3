/*
 * Holds the smart charging page state as LiveData, with two switch flags and a battery bucket. Two
 * MediatorLiveData turn those into drawable and string resource ids, each recomputed when its one
 * source changes, so views bind to ids instead of mapping values.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.esb.driver.R
import javax.inject.Inject

class SmartChargingDefaultPageViewModel @Inject constructor() : FragmentVM() {

    val smartChargingEnabled = MutableLiveData(false)
    val boostEnabled = MutableLiveData(false)
    val batteryLevel = MutableLiveData(0)

    // Maps the battery level bucket to its icon
    val batteryIconResId = MediatorLiveData<Int>().apply {
        addSource(batteryLevel) {
            // Buckets 0, 1 and 2 pick the three lower icons. Any other value, such as 3, 7 or -1,
            // falls to the 76-100 icon.
            value = when (it) {
                0 -> R.drawable.ic_battery_big_0_25
                1 -> R.drawable.ic_battery_big_26_50
                2 -> R.drawable.ic_battery_big_51_75
                else -> R.drawable.ic_battery_big_76_100
            }
        }
    }

    val boostInfoResId = MediatorLiveData<Int>().apply {
        addSource(boostEnabled) {
            value = if (it == true) R.string.smart_charging_boost_switch_info_max_power
            else R.string.smart_charging_boost_switch_info_savings
        }
    }
}
