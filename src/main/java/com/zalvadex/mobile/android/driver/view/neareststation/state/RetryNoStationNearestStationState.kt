/*
 * Shows a no-station retry message whose text depends on the driver's filter preferences, and
 * hides the station item, the counter and the charging progress.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.core.utils.setVisible
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.esb.driver.R

class RetryNoStationNearestStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : AbstractNearestStationState<T>(mode, viewModel) {

    override fun onStateActivated() {
        mode.stateInfoContainer.setVisible(true)
        // When hasDefaultFilters() returns true, the plain no-station message is chosen; when it
        // returns false, the filtered variant is chosen.
        val messageStringId = when(mode.viewModel.driverPreferencesService.hasDefaultFilters()){
            true -> R.string.view_nearest_retry_no_station
            else -> R.string.view_nearest_retry_no_station_filtered
        }
        mode.messageText.setText(messageStringId)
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
