/*
 * Holds the charging page's boost flag and selected battery range, and derives the battery
 * drawable from that range. batteryIcon listens to batteryLevel and updates whenever the level
 * changes while batteryIcon is observed.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.esb.driver.R

class MyChargingPageViewModel : FragmentVM() {

    val boostEnabled = MutableLiveData<Boolean>(false)

    val batteryLevel = MutableLiveData<Int>(0)

    val batteryIcon = MediatorLiveData<Int>()

    init {
        // Maps the selected battery range to its icon.
        batteryIcon.addSource(batteryLevel) {
            // Positions 0 to 2 each get their own icon; 3 and any other value, null included, fall
            // through to the 76-100 icon.
            when (it) {
                0 -> batteryIcon.value = R.drawable.ic_battery_big_0_25
                1 -> batteryIcon.value = R.drawable.ic_battery_big_26_50
                2 -> batteryIcon.value = R.drawable.ic_battery_big_51_75
                else -> batteryIcon.value = R.drawable.ic_battery_big_76_100
            }
        }
    }
}
