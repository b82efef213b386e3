/*
 * Carries a customer's site charging queue status, tagged in "@c" under the class's own name.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@c")
@JsonTypeName("SiteChargingQueueUpdateMessage")
class SiteChargingQueueUpdateMessage {
    var customerDetailId: Long? = null
    var siteChargingQueue: SiteChargingQueueStatusDto? = null

    /**
     * A separate flag defaulting to false; nothing here ties it to whether siteChargingQueue is
     * null.
     */
    var hasSiteChargingQueue = false
}
