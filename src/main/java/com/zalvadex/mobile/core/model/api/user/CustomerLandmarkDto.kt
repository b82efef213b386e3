package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.LandmarkType
import java.math.BigDecimal

/**
 * A place the customer keeps: a favourite station (STATION) or a recent search (SEARCH), with its
 * position and, for searches, the map area that was shown.
 */
class CustomerLandmarkDto : PersistentEntityAuditDto() {
    var landmarkLandmarkType: LandmarkType? = null
    var stationId: Long? = null
    var siteDisplayName: String? = null
    var description: String? = null
    var address: String? = null
    var latitude: BigDecimal? = null
    var longitude: BigDecimal? = null
    var northEastLatBound: BigDecimal? = null
    var northEastLngBound: BigDecimal? = null
    var southWestLatBound: BigDecimal? = null
    var southWestLngBound: BigDecimal? = null
}
