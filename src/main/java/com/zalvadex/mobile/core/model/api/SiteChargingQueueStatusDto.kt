package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.core.model.api.enums.DriverQueueStatus
import com.zalvadex.mobile.core.model.api.station.StationDto

/**
 * Every field defaults to null, so callers must null-check each value. Nothing here keeps
 * matchedStation, matchedSocketId and driverQueueStatus consistent with one another.
 */
class SiteChargingQueueStatusDto : JoinQueueResponse() {
    /** The station matched to the driver. */
    var matchedStation: StationDto? = null

    /** The identifier of the matched socket. */
    var matchedSocketId: Long? = null

    /** The queue state of the driver. */
    var driverQueueStatus: DriverQueueStatus? = null

    /** Maximum charge time. */
    var maxChargeTime: Int? = null

    /** Total amount of time to respond. */
    var maxTimeToRespond: Int? = null

    /** The position of the driver in the site queue. */
    var positionInQueue: Int? = null

    /** Time the driver has to start charging on the reserved socket. */
    var reserveTimeToStartCharge: Int? = null

    /** The site id associated with the queue. */
    var siteId: Long? = null

    /** The name of the site. */
    var siteName: String? = null

    /** The stations in site queue. */
    var stationsInQueue: Int? = null
}
