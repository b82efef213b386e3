/*
 * Handles two buttons on a station map fragment, picked by kind. Kind 0 centres the map on the
 * device's location when both the map and a location are available; otherwise it asks the location
 * service to check the location settings. Any other kind dismisses the fragment's filter snackbar.
 */
package app.station

import android.view.View
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.AbstractFindStationMapVM
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

class StationMapClickListener(private val fragment: com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.AbstractStationMapFragment<*, *, *, *>,
                              private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Expects the fragment's view model to be an AbstractFindStationMapVM, and any
                // other type throws ClassCastException.
                val viewModel = this.fragment.viewModel as AbstractFindStationMapVM<*, *, *>
                val location = viewModel.locationService.getLocation(this.fragment.activity, true)
                if (null != this.fragment.googleMap && viewModel.locationService.canGetLocation() && location != null) {
                    val currentLocationMapZoomFactor = viewModel.configManager.currentLocationMapZoomFactor
                    val position = LatLng(location.latitude, location.longitude)
                    val google = this.fragment.googleMap
                    // The zoom factor is truncated, not rounded, so 15.7 becomes 15.0.
                    google?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, currentLocationMapZoomFactor.toInt().toFloat()))

                    // Empty views are hidden only when the map is centred, not when the settings
                    // check runs instead.
                    this.fragment.hideEmptyViews()
                } else {
                    viewModel.locationService.checkLocationSettings(true)
                }
            }
            else -> {
                val snackbar = this.fragment.filterSnackbar
                // The reference is cleared only when the bar is shown, so later clicks do nothing
                // until it is set again.
                if (null != snackbar && snackbar.isShown) {
                    val bar = this.fragment.filterSnackbar
                    if (bar != null) {
                        bar.dismiss()
                    }
                    this.fragment.filterSnackbar = null
                }
            }
        }
    }
}
