/*
 * Converts a padding resource into on-screen map padding and enlarges a LatLngBounds by a capped
 * margin. getMapPadding measures against the map fragment's view when it exists and against the
 * whole screen otherwise. In both cases it caps the padding at a quarter of each dimension.
 * expandBounds pushes the two corners apart along the diagonal.
 */
package com.zalvadex.mobile.android.driver.util

import android.content.res.Resources
import com.zalvadex.mobile.android.esb.driver.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.roundToInt

object GoogleMapUtil {

    @JvmStatic
    fun getMapPadding(mapFragment: SupportMapFragment?, resources: Resources): Int {
        val view = mapFragment?.view
        if (view != null) {
            val width = view.width
            val height = view.height
            // Density times the integer resource, rounded to pixels; for example, density 2.0 and
            // a resource value of 50 give 100 px, and a 300 px wide view then caps it at 75.
            var mapPadding = (mapFragment!!.getResources().displayMetrics.density * mapFragment!!.getResources().getInteger(R.integer.default_zoom_padding)).roundToInt()

            // A quarter per side keeps the padding on both edges together at no more than half the
            // view, leaving room for the map content.
            mapPadding = Math.min(mapPadding, width / 4)
            mapPadding = Math.min(mapPadding, height / 4)
            return mapPadding
        } else {
            // With no laid-out view, the screen's pixel size stands in for the map size.
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels

            var mapPadding = (resources.displayMetrics.density * resources.getInteger(R.integer.default_zoom_padding)).roundToInt()

            mapPadding = Math.min(mapPadding, width / 4)
            mapPadding = Math.min(mapPadding, height / 4)
            return mapPadding
        }
    }

    @JvmStatic
    fun expandBounds(updatedBounds: LatLngBounds): LatLngBounds {
        var north = updatedBounds.northeast
        var south = updatedBounds.southwest

        // The distance in meters between the northeast and southwest corners, which is the
        // diagonal and not only the latitude span.
        var latSpan = SphericalUtil.computeDistanceBetween(north, south)
        val expandMargin = latSpan * 0.1
        val expandMax = 1000.0
        // The margin is 10% of the diagonal, capped at 1000 m; a 5 km diagonal gives 500 m, and a
        // 20 km diagonal gives 2000 m, which is capped to 1000.
        if (expandMargin > expandMax) {
            latSpan = expandMax
        } else {
            latSpan = expandMargin
        }

        // Heading 45° moves the northeast corner further northeast, and 225° moves the southwest
        // corner further southwest, so the box grows on every side.
        var expandedNorth = SphericalUtil.computeOffset(north, latSpan, 45.0)
        val expandedSouth = SphericalUtil.computeOffset(south, latSpan, 225.0)
        return LatLngBounds(expandedSouth, expandedNorth)
    }
}
