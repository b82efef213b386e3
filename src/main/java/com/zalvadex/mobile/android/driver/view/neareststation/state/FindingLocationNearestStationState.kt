/*
 * Gets the device location while the searching layout is shown, and hands it to the mode to fetch
 * stations. Activation starts a ripple timer, registers this state as a location listener, fetches
 * at once if a location is already available, and starts watching. A non-null update stops the
 * watch and fetches by that location, while a run of null updates switches the display to the
 * no-GPS retry mode. Deactivation stops the watch, removes the listener and cancels the timer.
 */
package com.zalvadex.mobile.android.driver.view.neareststation.state

import android.app.Activity
import android.view.View
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM
import com.zalvadex.mobile.android.driver.view.neareststation.mode.AbstractNearestStationMode
import com.zalvadex.mobile.android.driver.view.neareststation.mode.DisplayMode
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.service.LocationService
import kotlinx.coroutines.Job

class FindingLocationNearestStationState<T : View>(
    mode: AbstractNearestStationMode<T>,
    viewModel: NearestStationVM
) : PendingNearestStationState<T>(mode, viewModel), LocationService.ZalvadexLocationListener {

    /**
     * A null update only counts while below 3: nulls one to three raise the count to 3, and the
     * fourth switches the display to RETRY_NO_GPS and resets the count.
     */
    val MAX_RETRY_COUNT: Int = 3
    var retryCount = 0

    /**
     * Held so that onStateDeactivated can cancel the ripple animation.
     */
    var timerJob: Job? = null

    override fun locationChanged(dto: LocationDto?) {
        when (dto) {
            null -> {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++
                } else {
                    retryCount = 0
                    viewModel.locationService.stopLocationWatch()
                    viewModel.currentDisplayMode.value = DisplayMode.RETRY_NO_GPS
                }
            }

            else -> {
                // Any valid location resets the count, so only consecutive nulls lead to the retry
                // mode.
                retryCount = 0
                viewModel.locationService.stopLocationWatch()
                mode.fetchByLocation(dto)
            }
        }
    }

    override fun onStateActivated() {
        super.onStateActivated()

        timerJob = com.zalvadex.mobile.android.driver.mvvm.timerJob({
            // The ripple is centred on the mode's view; for example, a 400x200 view ripples from
            // (200, 100).
            mode.view.animateRipple(mode.view.width / 2, mode.view.height / 2)
        })
        val locationService = viewModel.locationService
        locationService.addLocationListener(this)

        // The application's tracked current activity is preferred, then the view's context if it
        // is an Activity; otherwise null is passed to getLocation.
        var activity: Activity? = null
        val appContext = mode.view.context.applicationContext
        if (appContext is ZalvadexApplication && appContext.currentActivity != null) {
            activity = appContext.currentActivity
        } else {
            val possibleActivity = mode.view.context
            if (possibleActivity is Activity) {
                activity = possibleActivity
            }
        }

        // The watch started next still delivers later updates to locationChanged.
        locationService.getLocation(activity, false)?.let { mode.fetchByLocation(it) }
        locationService.startLocationWatch()

        // With GPS off, the display goes straight to the no-GPS retry mode without waiting for
        // null updates.
        if (!locationService.isGPSEnabled()) viewModel.currentDisplayMode.value =
            DisplayMode.RETRY_NO_GPS
    }

    override fun onStateDeactivated() {
        super.onStateDeactivated()
        viewModel.locationService.stopLocationWatch()
        viewModel.locationService.removeLocationListener(this)
        timerJob?.cancel()
    }


}
