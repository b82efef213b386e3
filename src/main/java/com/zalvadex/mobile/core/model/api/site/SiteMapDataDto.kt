package com.zalvadex.mobile.core.model.api.site

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

/**
 * Coordinates use the keys latitude and longitude here, unlike la and lo in SiteListDataDto, so
 * the two payloads are not interchangeable for position.
 */
class SiteMapDataDto : PersistentEntityDto() {

    @JsonProperty("siteId") var siteId: Long? = null

    @JsonProperty("dn")
    var displayName: String? = null

    /**
     * The explicit key keeps the wire name fixed for this is-prefixed property.
     */
    @JsonProperty("isc")
    var isCluster: Boolean? = null

    /**
     * latitude
     */
    @JsonProperty("latitude")
    var latitude: BigDecimal? =null

    /**
     * longitude
     */
    @JsonProperty("longitude")
    var longitude: BigDecimal? =null

    /**
     * site status
     */
    @JsonProperty("ss")
    var siteStatus: StationStatus? = null

    /**
     * station charging speed
     */
    @JsonProperty("scs")
    var siteChargingSpeed: ChargingSpeed? = null

    @JsonProperty("q")
    var quantity: Int? = null

    var currency: Currency? = null

    /**
     * Is host Allows Queues
     */
    @JsonProperty("haq")
    var hostAllowsQueues: Boolean = false

    @JsonProperty("isf")
    var isFast: Boolean? = null

    /**
     * station access level
     */
    @JsonProperty("sal")
    var siteAccessLevel: StationAccessLevel? = null
        /**
         * The setter is private, so code outside this class can read the access level but not
         * replace it.
         */
        private set

    @JsonProperty("mfr")
    var markForReplacement: Boolean? = null

    @JsonProperty("hg")
    var hasGate: Boolean? = null

    @JsonProperty("im")
    var isManaged: Boolean? = null

    @JsonProperty("imn")
    var inMaintenance: Boolean? = null

    @JsonProperty("irn")
    var isReservedNow: Boolean? = null

    @JsonProperty("ns")
    var numOfStationInSite: Int? = null

    /**
     * Ignore Status Notification
     * indicates if all of the site's sockets must ignore following WebSocket events for
     * charging sessions and reservations
     */
    @JsonProperty("isn")
    var ignoreStatusNotification: Boolean? = null

    /**
     * Ignore Status Notification List
     * indicates if all of the site's sockets must ignore following WebSocket events for
     * charging sessions and reservations
     */
    @JsonProperty("aisn")
    var allIgnoreStatusNotifications: List<Boolean>? = null


    /**
     * MarkForReplacement
     * indicates if any of the site's sockets is marked for replacement
     */
    @JsonProperty("amfr")
    var allMarkForReplacement: List<Boolean>? = null

    var stationCaption : String? = null

    var addedCostToUtilityRate: Void? = null
}
