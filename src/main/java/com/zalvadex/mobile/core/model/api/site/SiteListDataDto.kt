package com.zalvadex.mobile.core.model.api.site

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

class SiteListDataDto : PersistentEntityDto() {

    /**
     * Classes must match exactly, so a subclass instance is never equal to this one. Inherited
     * state is compared first through super.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as SiteListDataDto

        if (siteId != other.siteId) return false
        if (displayName != other.displayName) return false
        if (hasGate != other.hasGate) return false
        // BigDecimal equality includes scale, so 32.1 and 32.10 count as different coordinates.
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (siteStatus != other.siteStatus) return false
        if (numOfStationInSite != other.numOfStationInSite) return false
        if (addressAddress1 != other.addressAddress1) return false
        if (addressCity != other.addressCity) return false
        if (addressUsaStateCode != other.addressUsaStateCode) return false
        if (addressCountryName != other.addressCountryName) return false
        // List comparison depends on order, whereas siteStations is a Set and ignores order.
        if (siteMapSocketTypeDataDtos != other.siteMapSocketTypeDataDtos) return false
        if (isManaged != other.isManaged) return false
        if (inMaintenance != other.inMaintenance) return false
        if (isReservedNow != other.isReservedNow) return false
        if (siteStations != other.siteStations) return false
        if (safetyAverageRating != other.safetyAverageRating) return false
        if (safetyVoteCount != other.safetyVoteCount) return false
        if (addedCostToUtilityRate != other.addedCostToUtilityRate) return false
        if (siteAllowsQueues != other.siteAllowsQueues) return false

        return true
    }

    /**
     * Folds in every field that equals compares, so equal objects hash alike. A null field adds 0.
     * For example, with a super hash of 0 and siteId 5, the first step gives 31*0+5 = 5, and a
     * null displayName then gives 31*5+0 = 155.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (siteId?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (hasGate?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (siteStatus?.hashCode() ?: 0)
        // Int values are added as they are, since an Int hashes to itself.
        result = 31 * result + (numOfStationInSite ?: 0)
        result = 31 * result + (addressAddress1?.hashCode() ?: 0)
        result = 31 * result + (addressCity?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateCode?.hashCode() ?: 0)
        result = 31 * result + (addressCountryName?.hashCode() ?: 0)
        result = 31 * result + (siteMapSocketTypeDataDtos?.hashCode() ?: 0)
        result = 31 * result + (isManaged?.hashCode() ?: 0)
        result = 31 * result + (inMaintenance?.hashCode() ?: 0)
        result = 31 * result + (isReservedNow?.hashCode() ?: 0)
        result = 31 * result + (siteStations?.hashCode() ?: 0)
        result = 31 * result + (safetyAverageRating?.hashCode() ?: 0)
        result = 31 * result + (safetyVoteCount ?: 0)
        result = 31 * result + (addedCostToUtilityRate?.hashCode() ?: 0)
        // The property is non-null, so no null fallback is needed.
        result = 31 * result + siteAllowsQueues.hashCode()
        return result
    }

    var siteId: Long? = null

    @JsonProperty("dn")
    var displayName: String? = null
    /**
     * has Gate means that the site belong to the owner property.
     * Example: an enterprise with a private parking area can register the site in such way
     * that users must reserve the station if they want to create a new charging session
     */
    @JsonProperty("hg")
    var hasGate: Boolean? = null

    /**
     * latitude
     */
    @JsonProperty("la")
    var latitude: BigDecimal? =null

    /**
     * longitude
     */
    @JsonProperty("lo")
    var longitude: BigDecimal? =null

    /**
     * site status
     */
    @JsonProperty("ss")
    var siteStatus: StationStatus? = null


    /**
     * Site num of stations
     */
    @JsonProperty("ns")
    var numOfStationInSite: Int? = null

    /**
     * Owner address line 1
     */
    @JsonProperty("adr1")
    var addressAddress1: String? = null

    /**
     * Owner address city
     */
    @JsonProperty("adrc")
    var addressCity: String? = null
    /**
     * Owner address UsaState Code
     */
    @JsonProperty("adrusc")
    var addressUsaStateCode: String? = null
    /**
     * Owner address Country Name
     */
    @JsonProperty("adrcin")
    var addressCountryName: String? = null

    /**
     * Socket types of the site
     */
    @JsonProperty("smstdlst")
    var siteMapSocketTypeDataDtos: List<SiteMapSocketTypeDataDto>? = null

    /**
     * is Managed means that an active subscription to the station exists,
     * and according to current user relation to the station, station controls
     * can be presented
     */
    @JsonProperty("im")
    var isManaged: Boolean? = null

    /**
     * in Maintenance As Provided By The Site Status Group
     */
    @JsonProperty("imn")
    var inMaintenance: Boolean? = null

    /**
     * is this site currently reserved
     */
    @JsonProperty("irn")
    var isReservedNow: Boolean? = null

    var siteStations: Set<StationDto>? = null

    /**
     * Safety average Rating
     */
    @JsonProperty("sar")
    var safetyAverageRating: Float? = null

    /**
     * Safety vote count for this controller
     */
    @JsonProperty("svc")
    var safetyVoteCount : Int? = null

    var addedCostToUtilityRate: Void? = null

    /*
   Site allows reservation or queues
    */
    @JsonProperty("saq")
    var siteAllowsQueues: Boolean = false

    /**
     * Copies only the fields listed here. Everything else keeps the SiteMapDataDto defaults, so
     * siteStatus stays null and hostAllowsQueues stays false.
     */
    fun convertToSiteMapDto(): SiteMapDataDto {

        return SiteMapDataDto().apply {
            this.id = this@SiteListDataDto.id
            this.siteId = this@SiteListDataDto.siteId
            this.displayName = this@SiteListDataDto.displayName
            this.hasGate = this@SiteListDataDto.hasGate
            this.latitude = this@SiteListDataDto.latitude
            this.longitude = this@SiteListDataDto.longitude
            this.isManaged = this@SiteListDataDto.isManaged
            this.numOfStationInSite = this@SiteListDataDto.numOfStationInSite
            this.hasGate = this@SiteListDataDto.hasGate
            this.inMaintenance = this@SiteListDataDto.inMaintenance
            this.isReservedNow = this@SiteListDataDto.isReservedNow
            this.addedCostToUtilityRate = this@SiteListDataDto.addedCostToUtilityRate
        }
    }

}
