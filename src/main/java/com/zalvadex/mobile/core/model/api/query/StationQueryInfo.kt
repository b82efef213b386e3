package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.enums.StationStatus

/**
 * Station search on the map: the inherited bounds plus the driver's find-station filters, or a
 * list of station ids.
 */
class StationQueryInfo : MapStationQueryInfo() {
    var filterByIds: List<Long>? = null
    var filterBySocketTypes: List<SocketType>? = null
    var filterByStationStatuses: List<StationStatus>? = null
    var filterByChargingSpeeds: List<ChargingSpeed>? = null
    var filterBySiteAccessLevels: List<StationAccessLevel>? = null
    var filterByHasTeslaAdapter: Boolean? = null
    var filterByIsManaged: Boolean? = null
    var filterByBillingPlanIds: List<Long>? = null
}
