package com.zalvadex.mobile.core.model.api.geo

/**
 * Recent search building place
 */
class RecentSearchPlaceDto : AbstractPlaceDto() {
    /**
     * Place id
     */
    var placeId: String? = null

    /**
     * Station id
     */
    var stationId: Long? = null

    /**
     * Is recent place
     */
    var recent: Boolean? = null
}
