/*
 * Holds a box given by its north-east and south-west corners as BigDecimal latitudes and
 * longitudes, set through properties or from doubles. isLike compares two boxes: both fully unset
 * counts as alike, any other unset value as unlike, and otherwise each of the four coordinates
 * must differ by no more than the tolerance.
 */
package com.zalvadex.mobile.core.model.api.geo

import java.io.Serializable
import java.math.BigDecimal

/**
 * Latitude-longitude corners
 */
class LatLngBounds : Serializable {
    /**
     * North-east latitude corner
     */
    var northEastLat: BigDecimal? = null

    /**
     * South-west latitude corner
     */
    var southWestLat: BigDecimal? = null

    /**
     * North-east longitude corner
     */
    var northEastLng: BigDecimal? = null

    /**
     * South-west longitude corner
     */
    var southWestLng: BigDecimal? = null

    constructor()

    /**
     * Converting through toString keeps the shortest decimal form, so 0.1 is stored as 0.1 and not
     * as the long binary expansion that BigDecimal(0.1) would hold.
     */
    constructor(northEastLat: Double, northEastLng: Double, southWestLat: Double, southWestLng: Double) {
        this.northEastLat = BigDecimal(northEastLat.toString())
        this.northEastLng = BigDecimal(northEastLng.toString())
        this.southWestLat = BigDecimal(southWestLat.toString())
        this.southWestLng = BigDecimal(southWestLng.toString())
    }

    /**
     * Checks if 2 latitude-longitude corners approximately equal
     *
     * @param bounds bounds instance to compare
     * @param tolerance tolerance
     * @return true if approximately equal, false in other case
     */
    fun isLike(bounds: LatLngBounds?, tolerance: Double = 0.00001): Boolean {
        // A null argument is never alike, even when this box is fully unset.
        bounds ?: return false

        if (northEastLat == null && northEastLng == null && southWestLat == null && southWestLng == null &&
                bounds.northEastLat == null && bounds.northEastLng == null && bounds.southWestLat == null &&
                bounds.southWestLng == null) {
            return true
        }
        if (northEastLat == null || northEastLng == null || southWestLat == null || southWestLng == null ||
                bounds.northEastLat == null || bounds.northEastLng == null || bounds.southWestLat == null ||
                bounds.southWestLng == null) {
            return false
        }
        if (Math.abs(northEastLat!!.toDouble() - bounds.northEastLat!!.toDouble()) > tolerance) {
            return false
        }
        if (Math.abs(northEastLng!!.toDouble() - bounds.northEastLng!!.toDouble()) > tolerance) {
            return false
        }
        if (Math.abs(southWestLat!!.toDouble() - bounds.southWestLat!!.toDouble()) > tolerance) {
            return false
        }
        // For example, 10.000004 against 10.000009 differs by 0.000005, which is within the
        // 0.00001 default, so that corner matches.
        return Math.abs(southWestLng!!.toDouble() - bounds.southWestLng!!.toDouble()) <= tolerance
    }
}
