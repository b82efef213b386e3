/*
 * Shows the retry message in the info container and hides the station item, the counter and the
 * charging progress.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.core.utils.setVisible
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.esb.driver.R

class RetryNearestStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : AbstractNearestStationState<T>(mode, viewModel) {

    override fun onStateActivated() {
        mode.stateInfoContainer.setVisible(true)
        mode.messageText.setText(R.string.view_nearest_retry)
        mode.stationItemView.visibility = View.GONE
        mode.counterContainer.visibility = View.GONE
        // Stopping before hiding ends any progress animation still running from an earlier state.
        mode.chargingProgress.stop()
        mode.chargingProgress.visibility = View.GONE

    }

    /**
     * Activation starts no timers or listeners, so there is nothing to release.
     */
    override fun onStateDeactivated() {
        //NOP
    }


}
