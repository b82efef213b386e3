/*
 * Holds one socket type's pricing, status and availability data for a site map entry, read and
 * written by Jackson under compact JSON keys that map onto readable property names. A key missing
 * from the JSON leaves its property at its default, which is null for most properties and false
 * for isManaged.
 */
package com.zalvadex.mobile.core.model.api.site

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.fasterxml.jackson.annotation.JsonProperty

import java.math.BigDecimal

class SiteMapSocketTypeDataDto : PersistentEntityDto() {

    /**
     * Jackson uses the short key in the annotation as the JSON name, so renaming the Kotlin
     * property does not change the wire format; the same holds for every annotated property below.
     */
    @JsonProperty("hp")
    var hourlyPrice: BigDecimal? = null

    @JsonProperty("kp")
    var kwhPrice: BigDecimal? = null

    @JsonProperty("fp")
    var fixPrice: BigDecimal? = null

    @JsonProperty("mp")
    var minutePrice: BigDecimal? = null

    @JsonProperty("cur")
    var currency: Currency? = null

    /**
     * Unlike its nullable neighbours, this flag cannot be null, so a payload without this key
     * reads as false rather than as unknown.
     */
    @JsonProperty("im")
    var isManaged: Boolean = false

    @JsonProperty("dds")
    var displayDescription: String? = null

    @JsonProperty("pmr")
    var plugInMinuteRate: BigDecimal? = null

    @JsonProperty("phr")
    var plugInHourlyRate: BigDecimal? = null

    @JsonProperty("frf")
    var futureReservationFee: BigDecimal? = null

    @JsonProperty("imn")
    var inMaintenance: Boolean? = null

    @JsonProperty("st")
    var socketType: SocketType? = null

    @JsonProperty("ss")
    var socketStatus: SocketStatus? = null

    @JsonProperty("hta")
    var hasTeslaAdapter: Boolean? = null

    @JsonProperty("irn")
    var isReservedNow: Boolean? = null

    @JsonProperty("sts")
    var numOfSocketTypeInSite: Int? = null

    @JsonProperty("asts")
    var numOfAvailableSocketTypeInSite: Int? = null

    @JsonProperty("mfr")
    var markForReplacement: Boolean? = null

    @JsonProperty("sid")
    var siteId: Long? = null

    @JsonProperty("fpft")
    var firstPeriodFreeTime: Int? = null

    @JsonProperty("tf")
    var transactionFee: BigDecimal? = null

    @JsonProperty("actur")
    var addedCostToUtilityRate: BigDecimal? = null

    @JsonProperty("isn")
    var ignoreStatusNotification: Boolean? = null

    @JsonProperty("smdid")
    var siteMapDataId: Long? = null
}
