package com.zalvadex.mobile.core.model.api.geo

/**
 * Building place data
 */
class LocationPlaceDto : AbstractPlaceDto() {
    /**
     * Place id
     */
    var placeId: String? = null
}
