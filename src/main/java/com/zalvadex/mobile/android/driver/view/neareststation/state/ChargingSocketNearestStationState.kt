/*
 * Shows the charging view for the socket held in the view model. Activation hides the info
 * container and the station item, fills in the station name and address, and shows the charging
 * progress, whose animation starts 500 ms later. Deactivation cancels that pending start, and each
 * resume asks the socket charging state to fetch its transaction start date.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.core.utils.setVisible
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode

class ChargingSocketNearestStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : AbstractNearestStationState<T>(mode, viewModel) {

    /**
     * One instance is kept so that removeCallbacks can find and cancel the exact Runnable that was
     * posted.
     */
    private val startProgressRunnable = Runnable { mode.chargingProgress.start() }

    override fun onResume() {
        super.onResume()
        // When no socket charging state is set, the value is null and nothing is fetched.
        viewModel.socketChargingState.value?.fetchStartChargeTransactionDate()
    }

    override fun onStateActivated() {
        mode.stateInfoContainer.setVisible(false)

        val socketDto = mode.viewModel.chargingSocketDto.value

        // With a null socket, the counter container, name and address keep whatever the previous
        // state left.
        if (socketDto != null){
            mode.counterContainer.visibility = View.VISIBLE
            mode.stationNameText.text = mode.provideStationNameText(socketDto)
            // For example, address line "A" and city "B" give "A, B".
            val address = "${socketDto.stationAddressAddress1}, ${socketDto.stationAddressCity}"
            mode.stationAddressText.text = address
        }

        mode.stationItemView.visibility = View.GONE
        mode.chargingProgress.visibility = View.VISIBLE
        mode.chargingProgress.stop()
        // Any start still queued is removed before posting, so reactivating within 500 ms leaves
        // only one pending start.
        mode.chargingProgress.removeCallbacks(startProgressRunnable)
        mode.chargingProgress.postDelayed(startProgressRunnable, 500L)

        viewModel.fetchChargeEstimations()
    }

    override fun onStateDeactivated() {
        mode.chargingProgress.removeCallbacks(startProgressRunnable)
    }
}
