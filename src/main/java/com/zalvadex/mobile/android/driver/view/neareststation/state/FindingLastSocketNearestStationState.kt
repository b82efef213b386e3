/*
 * Shows the searching layout from the pending state, then asks the view model to look up the last
 * active charge socket.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode

class FindingLastSocketNearestStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : PendingNearestStationState<T>(mode, viewModel) {

    override fun onStateActivated(){
        // The parent call sets up the searching layout before the lookup is started.
        super.onStateActivated()
        viewModel.findLastActiveChargeSocket()
    }

}
