package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.view.View
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode

/**
 * Base class for a UI state of the nearest station view.
 * A state decides which of the mode's views are visible and what the user sees.
 */

abstract class AbstractNearestStationState<T : View>(
    val mode: AbstractNearestStationMode<T>,
    val viewModel: NearestStationVM
) {

    /**
     * Method to call whenever the state is activated on the mode
     * initial view setup for the state is expected to be here
     */
    abstract fun onStateActivated()

    /**
     * Method to call whenever the state gets deactivated
     * release and cleanup logic should go here
     */
    abstract fun onStateDeactivated()

    /**
     * Does nothing by default; override only when a state must refresh data each time the host
     * resumes.
     */
    open fun onResume() {}
}
