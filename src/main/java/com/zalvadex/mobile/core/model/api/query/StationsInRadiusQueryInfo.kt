/*
 * Extends QueryInfo with a centre point given as Double coordinates, unlike SiteMapDataQueryInfo,
 * which uses BigDecimal.
 */
package com.zalvadex.mobile.core.model.api.query

class StationsInRadiusQueryInfo : QueryInfo() {
    var filterByLatitude: Double? = null
    var filterByLongitude: Double? = null
}
