package com.zalvadex.mobile.core.model.api.geo

/**
 * Site list data building place
 *
 */
class SiteListDataPlaceDto : StationPlaceDto() {
    /**
     * Building site list data id
     */
    var siteListDataId: Long? = null

    /**
     * Building site id
     */
    var siteId: Long? = null

    /**
     * Is building site has gate
     */
    var siteHasGate: Boolean = false

    /**
     * Is building site allows queues
     */
    var siteAllowsQueues: Boolean = false
}
