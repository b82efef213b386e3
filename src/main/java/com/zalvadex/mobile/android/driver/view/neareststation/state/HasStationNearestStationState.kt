/*
 * Shows the found station: the station item becomes visible, the counter and info containers are
 * hidden, and the charging progress animation is stopped.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.core.utils.setVisible
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode

class HasStationNearestStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : AbstractNearestStationState<T>(mode, viewModel) {

    override fun onStateActivated() {
        mode.stationItemView.visibility = View.VISIBLE
        mode.counterContainer.visibility = View.GONE
        mode.stateInfoContainer.setVisible(false)
        // The progress view is only stopped, not hidden, so it keeps whatever visibility the
        // previous state set.
        mode.chargingProgress.stop()
    }

    override fun onStateDeactivated() {
        //NOP
    }
}
