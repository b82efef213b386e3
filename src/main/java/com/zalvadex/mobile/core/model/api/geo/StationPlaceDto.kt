package com.zalvadex.mobile.core.model.api.geo

/**
 * Station building place
 */
open class StationPlaceDto : AbstractPlaceDto() {
    /**
     * station id
     */
    var stationId: Long? = null
}
