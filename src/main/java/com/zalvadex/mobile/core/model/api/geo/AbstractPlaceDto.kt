package com.zalvadex.mobile.core.model.api.geo

import java.io.Serializable
import java.math.BigDecimal

/**
 * Generic geo place
 */
abstract class AbstractPlaceDto : Serializable {
    /**
     * Place description data
     */
    var description: String? = null

    /**
     * Longitude place data
     */
    var longitude: BigDecimal? = null

    /**
     * Latitude place data
     */
    var latitude: BigDecimal? = null

    /**
     * Geo place bounds
     */
    var bounds: LatLngBounds? = null
}
