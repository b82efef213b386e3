/*
 * Extends QueryInfo with map bounds and clustering settings, and is open so it can be subclassed.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.core.model.api.geo.LatLngBounds

open class MapStationQueryInfo : QueryInfo() {

    var filterByBounds: LatLngBounds? = null
    var groupByCluster = false
    var precision = 0
    var allowGroupByCluster = true

}
