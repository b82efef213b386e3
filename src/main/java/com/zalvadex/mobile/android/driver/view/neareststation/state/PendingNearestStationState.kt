/*
 * Base for states that wait on a lookup. Activation shows the info container with the searching
 * message and hides the station item, the counter and the charging progress.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.esb.driver.R

abstract class PendingNearestStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : AbstractNearestStationState<T>(mode, viewModel) {

    /**
     * Subclasses call this first and then start their own work.
     */
    override fun onStateActivated(){
        mode.stateInfoContainer.visibility = View.VISIBLE
        mode.messageText.setText(R.string.view_nearest_searching)
        mode.stationItemView.visibility = View.GONE
        mode.counterContainer.visibility = View.GONE
        mode.chargingProgress.stop()
        mode.chargingProgress.visibility = View.GONE
    }

    /**
     * Nothing is done on deactivation here; any listeners or timers a subclass starts are its own
     * to release.
     */
    override fun onStateDeactivated() {
        //NOP
    }

}
