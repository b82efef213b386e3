package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import java.math.BigDecimal

/**
 * Site search: by the inherited bounds, by a position (nearest site), by site ids or free text,
 * narrowed by the driver's find-station filters.
 */
class SiteMapDataQueryInfo : MapStationQueryInfo() {
    var filterBySiteId: Long? = null
    var filterBySiteIds: List<Long>? = null
    var filterByLatitude: BigDecimal? = null
    var filterByLongitude: BigDecimal? = null
    var filterBySocketTypes: List<SocketType>? = null
    var filterBySiteStatuses: List<StationStatus>? = null
    var filterByChargingSpeeds: List<ChargingSpeed>? = null
    var filterBySiteAccessLevels: List<StationAccessLevel>? = null
    var filterByHasTeslaAdapter: Boolean? = null
    var filterByIsManaged: Boolean? = null
    var filterByBillingPlanIds: List<Long>? = null
}
