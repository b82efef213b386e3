/*
 * Shows the no-GPS retry message in the info container and hides the station item, the counter and
 * the charging progress.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.core.utils.setVisible
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.esb.driver.R

class RetryNoGpsStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : AbstractNearestStationState<T>(mode, viewModel) {

    override fun onStateActivated() {
        mode.stateInfoContainer.setVisible(true)
        mode.messageText.setText(R.string.view_nearest_retry_no_gps)
        mode.stationItemView.visibility = View.GONE
        mode.counterContainer.visibility = View.GONE
        // The progress view is hidden before it is stopped, the reverse of the other retry states;
        // both calls still run on every activation.
        mode.chargingProgress.visibility = View.GONE
        mode.chargingProgress.stop()
    }

    /**
     * Activation starts no timers or listeners, so there is nothing to release.
     */
    override fun onStateDeactivated() {
        //NOP
    }

}
