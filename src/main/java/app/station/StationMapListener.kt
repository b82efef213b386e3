/*
 * Receives map callbacks for a station map fragment. An info-window tap looks up the marker's
 * cluster item and opens that station's page by its id. A map tap goes to the fragment's own map
 * click listener before the empty views are hidden, and a ready location adds the current location
 * marker.
 */
package app.station

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.AbstractStationMapFragment
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.core.service.LocationService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class StationMapListener(private val fragment: AbstractStationMapFragment<*, *, *, *>) : GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener,
                                                                             LocationService.LocationPreparationCallback {
    override fun onInfoWindowClick(marker: Marker) {
        val clusterRenderer = if (fragment == null) null else fragment.clusterRenderer
        if (clusterRenderer != null) {
            val item = clusterRenderer.getClusterItem(marker)

            // Markers with no cluster item or no id open nothing.
            if (item != null) {
                val id = item.itemId
                if (id != null) {
                    NavigatorUtils.openStationByIdPage(id.toLong(), fragment.requireActivity())
                }
            }
        }
    }

    override fun onMapClick(latLng: LatLng) {
        (if (fragment == null) null else fragment.mapClickListener)?.onMapClick(latLng)

        fragment.hideEmptyViews()
    }

    override fun onLocationReady() {
        // A ready location adds no marker while the fragment is not resumed.
        if (fragment.isResumed) {
            fragment.addCurrentLocationMarker()
        }
    }
}
