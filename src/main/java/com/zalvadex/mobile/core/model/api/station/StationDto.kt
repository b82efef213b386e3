/*
 * Holds one charging station as received from the API, with its address, site, owner, sockets,
 * opening times and reservations, and keeps it current from live status messages.
 * updateStationStatus applies a StationStatusSummaryDto in three steps. It first writes the
 * station status. It then re-runs canSubscribe with the configured driver-side status and clears
 * the notify subscription when that check fails. Finally it rewrites the status of the one socket
 * the message names. Sockets are changed in place, so anyone holding this object or its socket
 * list sees the change. equals and hashCode cover every field plus the parent's, so both must be
 * edited together when a field is added.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.android.driver.util.extention.isFalse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.AccessDoorStatus
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.LocationType
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.util.ObjUtil
import com.zalvadex.mobile.core.util.isSocketAvailable
import com.zalvadex.mobile.core.util.isSocketCharging
import com.zalvadex.mobile.core.util.isStationAvailable
import com.zalvadex.mobile.driver.core.service.ConfigurationManager

import java.math.BigDecimal

/**
 * A mutable bean whose fields are all nullable; null means the value was not supplied, and the
 * methods below treat several of these nulls specially.
 */
class StationDto : PersistentEntityAuditDto() {

    var accessDoorStatusId: AccessDoorStatus? = null

    var caption: String? = null

    var description: String? = null

    var latitude: BigDecimal? = null

    var longitude: BigDecimal? = null

    var locationTypeId: LocationType? = null

    var locationMapImage: String? = null

    /**
     * Must be true, as judged by ObjUtil.isTrue, for canSubscribe to return true at all.
     */
    var isManaged: Boolean? = null

    /**
     * updateStationStatus overwrites this whenever a summary carries a station status that
     * differs, so a summary whose status is null sets this to null.
     */
    var stationStatusId: StationStatus? = null

    var stationAccessLevelId: StationAccessLevel? = null

    var identityKey: String? = null

    var offline: Boolean? = null

    var map1: String? = null

    var map2: String? = null

    var picture1: String? = null

    var picture2: String? = null

    var qrCode: String? = null

    var qrCodeImage: String? = null

    var notes: String? = null

    // address
    var addressUsaStateName: String? = null
    var addressUsaStateCode: String? = null
    var addressUsaStateId: Long? = null
    var addressCountryName: String? = null
    var addressCityIsMandatory: Boolean? = null
    var addressCountryId: Long? = null
    var addressCountryIso3Code: String? = null
    var addressCountryIso2Code: String? = null
    var addressAddress1: String? = null
    var addressAddress2: String? = null
    var addressCity: String? = null
    var addressZipCode: String? = null
    var addressMunicipality: String? = null
    var addressRegion: String? = null

    var stationDoesNotCommunicate: Boolean? = null

    var stationModelName: String? = null

    var stationModelInstructionsVideoUrl: String? = null

    var chargingSpeedId: ChargingSpeed? = null

    /**
     * Read by canSubscribe, which returns false when this is null. updateStationStatus
     * dereferences it with !! and so throws if it is null when a summary carries both old and new
     * socket statuses. Socket entries are updated in place.
     */
    var stationSockets: List<StationSocketDto>? = null

    var openingTimes: List<StationTimeRangeDto>? = null

    var stationReservations: List<StationReservationDto>? = null

    /**
     * Station-level maintenance flag; when true it makes a managed station eligible for
     * subscription in canSubscribe.
     */
    var inMaintenance: Boolean? = null

    var siteId: Long? = null

    var siteName: String? = null

    var siteDisplayName: String? = null

    var partyLogo: String? = null

    var chargerHostLogo: String? = null

    var siteStationAccessLevel: StationAccessLevel? = null

    var siteHasGate: Boolean? = null

    var canRegisterForNotifyWhenAvailable: Boolean? = null

    /**
     * This class only ever sets this to false, in updateStationStatus when canSubscribe fails; it
     * never sets it to true.
     */
    var subscribedForNotifyWhenAvailable: Boolean? = null

    var markForReplacement: Boolean? = null

    var notesForDriver: String? = null

    var chargerAverageRating: Float? = null

    var chargerVoteCount: Int? = null

    var propertyId: Long? = null
    var stationOwnerId: Long? = null
    var stationOwnerName: String? = null
    var stationOwnerDefaultDriverPlanId: Long? = null

    /**
     * Returns true only for a managed station that is fully reserved, reported unavailable, in
     * maintenance, or has no available socket left unreserved. The passed status is forwarded to
     * both isSocketAvailable and isStationAvailable, so it shapes which states count as available.
     */
    fun canSubscribe(status: StationStatus?): Boolean {
        // A null list means no socket data, so subscribing is refused. An empty list instead
        // passes the all-reserved test below, because 0 equals a size of 0.
        if (stationSockets == null) return false
        // Counts reserved sockets, whatever their status.
        var busySockets = 0
        // Counts sockets that pass the availability check and are not in maintenance.
        var unAvailSocketsCount = 0
        // Counts the subset of those available sockets that are also reserved.
        var unAvailNonRsvdSocketsCount = 0
        stationSockets?.let { sockets ->
            for (socket in sockets) {
                // Socket availability is judged with the caller's status, not only the socket's
                // own status.
                val socketAvailable =
                    isSocketAvailable(socket.socketStatusId, status) && socket.inMaintenance.isFalse()
                if (socketAvailable) {
                    unAvailSocketsCount++
                }
                if (socket.reserved.isTrue()) {
                    busySockets++
                    if (socketAvailable) {
                        unAvailNonRsvdSocketsCount++
                    }
                }
            }
        }
        // Station availability is judged with the same caller-supplied status as the sockets.
        val stationNotAvail = isStationAvailable(stationStatusId, status).isFalse()
        // Example: socket A is available and unreserved, socket B is available and reserved, and
        // socket C is reserved and charging. That gives busy 2, available 2 and available-reserved
        // 1. Because 2 differs from 3 and 2 differs from 1, the result then rests on station
        // availability and the maintenance flag. Once A is reserved, busy becomes 3, which equals
        // the size, and the result is true. With no available socket at all, 0 equals 0 and also
        // makes it true.
        return ObjUtil.isTrue(isManaged) && (busySockets == stationSockets?.size || stationNotAvail || ObjUtil.isTrue(inMaintenance) || unAvailSocketsCount == unAvailNonRsvdSocketsCount)
    }

    /**
     * Compares field by field, after checking identity, the exact runtime class and the parent's
     * equals. The socket, opening-time and reservation lists compare element by element through
     * their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as StationDto

        if (accessDoorStatusId != other.accessDoorStatusId) return false
        if (caption != other.caption) return false
        if (description != other.description) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (locationTypeId != other.locationTypeId) return false
        if (locationMapImage != other.locationMapImage) return false
        if (isManaged != other.isManaged) return false
        if (stationStatusId != other.stationStatusId) return false
        if (stationAccessLevelId != other.stationAccessLevelId) return false
        if (identityKey != other.identityKey) return false
        if (offline != other.offline) return false
        if (map1 != other.map1) return false
        if (map2 != other.map2) return false
        if (picture1 != other.picture1) return false
        if (picture2 != other.picture2) return false
        if (qrCode != other.qrCode) return false
        if (qrCodeImage != other.qrCodeImage) return false
        if (notes != other.notes) return false
        if (addressUsaStateName != other.addressUsaStateName) return false
        if (addressUsaStateCode != other.addressUsaStateCode) return false
        if (addressUsaStateId != other.addressUsaStateId) return false
        if (addressCountryName != other.addressCountryName) return false
        if (addressCityIsMandatory != other.addressCityIsMandatory) return false
        if (addressCountryId != other.addressCountryId) return false
        if (addressCountryIso3Code != other.addressCountryIso3Code) return false
        if (addressCountryIso2Code != other.addressCountryIso2Code) return false
        if (addressAddress1 != other.addressAddress1) return false
        if (addressAddress2 != other.addressAddress2) return false
        if (addressCity != other.addressCity) return false
        if (addressZipCode != other.addressZipCode) return false
        if (addressMunicipality != other.addressMunicipality) return false
        if (addressRegion != other.addressRegion) return false
        if (stationDoesNotCommunicate != other.stationDoesNotCommunicate) return false
        if (stationModelName != other.stationModelName) return false
        if (stationModelInstructionsVideoUrl != other.stationModelInstructionsVideoUrl) return false
        if (chargingSpeedId != other.chargingSpeedId) return false
        if (stationSockets != other.stationSockets) return false
        if (openingTimes != other.openingTimes) return false
        if (stationReservations != other.stationReservations) return false
        if (inMaintenance != other.inMaintenance) return false
        if (siteId != other.siteId) return false
        if (siteName != other.siteName) return false
        if (siteDisplayName != other.siteDisplayName) return false
        if (partyLogo != other.partyLogo) return false
        if (chargerHostLogo != other.chargerHostLogo) return false
        if (siteStationAccessLevel != other.siteStationAccessLevel) return false
        if (siteHasGate != other.siteHasGate) return false
        if (canRegisterForNotifyWhenAvailable != other.canRegisterForNotifyWhenAvailable) return false
        if (subscribedForNotifyWhenAvailable != other.subscribedForNotifyWhenAvailable) return false
        if (markForReplacement != other.markForReplacement) return false
        if (notesForDriver != other.notesForDriver) return false
        if (chargerAverageRating != other.chargerAverageRating) return false
        if (chargerVoteCount != other.chargerVoteCount) return false
        if (propertyId != other.propertyId) return false
        if (stationOwnerId != other.stationOwnerId) return false
        if (stationOwnerName != other.stationOwnerName) return false
        if (stationOwnerDefaultDriverPlanId != other.stationOwnerDefaultDriverPlanId) return false

        return true
    }

    /**
     * Folds the parent hash and each field in the same order as equals, using the usual 31
     * multiplier, with a null field adding 0. Keep it in step with equals so that equal stations
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (accessDoorStatusId?.hashCode() ?: 0)
        result = 31 * result + (caption?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (locationTypeId?.hashCode() ?: 0)
        result = 31 * result + (locationMapImage?.hashCode() ?: 0)
        result = 31 * result + (isManaged?.hashCode() ?: 0)
        result = 31 * result + (stationStatusId?.hashCode() ?: 0)
        result = 31 * result + (stationAccessLevelId?.hashCode() ?: 0)
        result = 31 * result + (identityKey?.hashCode() ?: 0)
        result = 31 * result + (offline?.hashCode() ?: 0)
        result = 31 * result + (map1?.hashCode() ?: 0)
        result = 31 * result + (map2?.hashCode() ?: 0)
        result = 31 * result + (picture1?.hashCode() ?: 0)
        result = 31 * result + (picture2?.hashCode() ?: 0)
        result = 31 * result + (qrCode?.hashCode() ?: 0)
        result = 31 * result + (qrCodeImage?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateName?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateCode?.hashCode() ?: 0)
        result = 31 * result + (addressUsaStateId?.hashCode() ?: 0)
        result = 31 * result + (addressCountryName?.hashCode() ?: 0)
        result = 31 * result + (addressCityIsMandatory?.hashCode() ?: 0)
        result = 31 * result + (addressCountryId?.hashCode() ?: 0)
        result = 31 * result + (addressCountryIso3Code?.hashCode() ?: 0)
        result = 31 * result + (addressCountryIso2Code?.hashCode() ?: 0)
        result = 31 * result + (addressAddress1?.hashCode() ?: 0)
        result = 31 * result + (addressAddress2?.hashCode() ?: 0)
        result = 31 * result + (addressCity?.hashCode() ?: 0)
        result = 31 * result + (addressZipCode?.hashCode() ?: 0)
        result = 31 * result + (addressMunicipality?.hashCode() ?: 0)
        result = 31 * result + (addressRegion?.hashCode() ?: 0)
        result = 31 * result + (stationDoesNotCommunicate?.hashCode() ?: 0)
        result = 31 * result + (stationModelName?.hashCode() ?: 0)
        result = 31 * result + (stationModelInstructionsVideoUrl?.hashCode() ?: 0)
        result = 31 * result + (chargingSpeedId?.hashCode() ?: 0)
        result = 31 * result + (stationSockets?.hashCode() ?: 0)
        result = 31 * result + (openingTimes?.hashCode() ?: 0)
        result = 31 * result + (stationReservations?.hashCode() ?: 0)
        result = 31 * result + (inMaintenance?.hashCode() ?: 0)
        result = 31 * result + (siteId?.hashCode() ?: 0)
        result = 31 * result + (siteName?.hashCode() ?: 0)
        result = 31 * result + (siteDisplayName?.hashCode() ?: 0)
        result = 31 * result + (partyLogo?.hashCode() ?: 0)
        result = 31 * result + (chargerHostLogo?.hashCode() ?: 0)
        result = 31 * result + (siteStationAccessLevel?.hashCode() ?: 0)
        result = 31 * result + (siteHasGate?.hashCode() ?: 0)
        result = 31 * result + (canRegisterForNotifyWhenAvailable?.hashCode() ?: 0)
        result = 31 * result + (subscribedForNotifyWhenAvailable?.hashCode() ?: 0)
        result = 31 * result + (markForReplacement?.hashCode() ?: 0)
        result = 31 * result + (notesForDriver?.hashCode() ?: 0)
        result = 31 * result + (chargerAverageRating?.hashCode() ?: 0)
        // An Int is its own hash, so the value is added directly.
        result = 31 * result + (chargerVoteCount ?: 0)
        result = 31 * result + (propertyId?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerId?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerName?.hashCode() ?: 0)
        result = 31 * result + (stationOwnerDefaultDriverPlanId?.hashCode() ?: 0)
        return result
    }
    /**
     * Applies one live status message to this station, and the order of steps matters. The station
     * status is written first so that canSubscribe sees it. canSubscribe runs before the socket
     * update, so it judges the sockets as they were before this message. The configured
     * stationStatusDriverSideShowsPreparingAndFinishingAs value is passed to every availability
     * and charging check.
     */
    fun updateStationStatus(statusSummaryDto: StationStatusSummaryDto, configurationManager: ConfigurationManager) {
        //the station pending changed
        val pendingChanged = (statusSummaryDto.oldStationStatusDto?.pendingOperations != null && (statusSummaryDto.oldStationStatusDto?.pendingOperations != statusSummaryDto.stationStatusDto?.pendingOperations))
        //need to update the station status
        if (statusSummaryDto.stationStatusDto != null) {
            // pendingChanged is true only for a non-null old pending value that differs from the
            // new one, including a new null; a null old value never counts as a change.
            if (statusSummaryDto.stationStatusDto?.stationStatus != this.stationStatusId || pendingChanged) {
                this.stationStatusId = statusSummaryDto.stationStatusDto?.stationStatus
            }
        }
        val newStationSocketDto = statusSummaryDto.stationSocketStatusDto
        val oldStationSocketDto = statusSummaryDto.oldStationSocketStatusDto
        val station0StatusDriverSideShowsPreparingAndFinishingAs: StationStatus? = configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs

        // Uses the station status just written. When subscribing is no longer allowed, any
        // existing subscription flag is dropped.
        if (!canSubscribe(station0StatusDriverSideShowsPreparingAndFinishingAs)) {
            this.subscribedForNotifyWhenAvailable = false
        }

        //need to update all the sockets of the station
        if (newStationSocketDto != null && oldStationSocketDto != null) {

            // Both statuses come from the message. The old one drives the charging-transition
            // check below rather than the socket's stored status.
            val newStationSocketStatus = newStationSocketDto.socketStatus
            val oldStationSocketStatus = oldStationSocketDto.socketStatus
            val updatedStationSocketId = statusSummaryDto.stationSocketId

            // Throws if stationSockets is null at this point.
            for (stationSocket in stationSockets!!) {
                // Only the socket whose id equals the message's socket id is touched. Sockets with
                // a null id never match, and the loop stops at the first match.
                if (stationSocket.id != null && stationSocket.id == updatedStationSocketId) {

                    //check if the socket pending has changes
                    val isSocketPendingChanged = (statusSummaryDto.oldStationSocketStatusDto != null && statusSummaryDto.oldStationSocketStatusDto?.pendingOperations != null && statusSummaryDto.oldStationSocketStatusDto?.pendingOperations != statusSummaryDto.stationSocketStatusDto?.pendingOperations)

                    // Nothing changes when the stored status already equals the new one and
                    // pending operations are unchanged.
                    if (newStationSocketStatus == stationSocket.socketStatusId && !isSocketPendingChanged) {
                        break
                    }

                    stationSocket.socketStatusId = newStationSocketStatus

                    // Start times are only cleared when drivers are shown session start times.
                    if (configurationManager.isShowSessionStartTimeToDrivers) {
                        // Detects a charging to not-charging move, judged by isSocketCharging on
                        // the message's old and new statuses. Old charging and new available
                        // clears the start time, while old available and new charging leaves it.
                        val switchingFromChargingToNot = !isSocketCharging(newStationSocketStatus, configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs) && isSocketCharging(oldStationSocketStatus, configurationManager.stationStatusDriverSideShowsPreparingAndFinishingAs)

                        if (switchingFromChargingToNot) {
                            stationSocket.chargeTransactionStartTime = null
                        }
                    }
                    break
                }
            }
        }

    }
}
