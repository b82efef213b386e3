/*
 * Holds a station socket's state as a mutable property bag on top of PersistentEntityDto, mixing
 * the socket's own fields with flattened station, model-socket, reservation and pricing fields.
 * Every property here is nullable, starts null and is never checked, so callers must handle any
 * absent value. The only computed read is stationIsManaged. A top-level extension reports whether
 * the price list has entries.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.android.driver.util.extention.isFalse
import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.AccessDoorStatus
import com.zalvadex.mobile.core.model.api.enums.ChargingMode
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed
import com.zalvadex.mobile.core.model.api.enums.LocationType
import com.zalvadex.mobile.core.model.api.enums.SocketPlacement
import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.enums.StationStatus

import java.math.BigDecimal
import java.util.Date

/**
 * The class takes no constructor parameters, so an instance starts empty and is filled by
 * assigning properties one at a time.
 */
class StationSocketDto : PersistentEntityDto() {

    var stationId: Long? = null
    /**
     * Null and an empty list are separate states here, and isNotEmptySocketPrices below reads
     * both.
     */
    var socketPrices: List<BillingStationSocketDailyPricingModelDto>? = null
    var socketTariff: String? = null
    /**
     * The station-level flag and the socket-level inMaintenance below are stored separately, and
     * nothing in this class derives one from the other.
     */
    var stationInMaintenance: Boolean? = null
    var inMaintenance: Boolean? = null
    var socketNotes: String? = null
    var customerIdentifier: String? = null
    var name: String? = null
    var rfidCardEnrollmentPending: Boolean? = null
    var rfidCardEnrollmentPendingCustomerId: Long? = null
    var identityKey: String? = null
    var reservable: Boolean? = null
    var serialNumber: String? = null
    var showExternalCoupons: Boolean? = null

    var reserveNow: Boolean? = null

    var socketStatusId: SocketStatus? = null

    var stationIdentityKey: String? = null
    var stationOwnerId: Long? = null
    var stationDisabled: Boolean? = null
    var siteDisplayName: String? = null
    var stationCaption: String? = null
    var stationDescription: String? = null
    var qrCodeImage: String? = null
    var qrCode: String? = null
    var stationAddressCity: String? = null
    var stationAddressAddress1: String? = null
    /**
     * Latitude and longitude use BigDecimal, which keeps their decimal digits exactly instead of
     * rounding them to a binary double.
     */
    var stationLatitude: BigDecimal? = null
    var stationLongitude: BigDecimal? = null
    var stationLocationTypeId: LocationType? = null
    var stationStationAccessLevelId: StationAccessLevel? = null
    var stationSerialNumber: String? = null
    var stationMacAddress: String? = null

    var stationAccessDoorStatusId: AccessDoorStatus? = null
    var stationStationStatusId: StationStatus? = null
    var stationOffline: Boolean? = null
    /**
     * Reads return field.isTrue() rather than the stored value, so what a caller gets back can
     * differ from what was assigned.
     */
    var stationIsManaged: Boolean? = null
        get() = field.isTrue()

    var stationLocationMapImage: String? = null
    var adHocReservation: Boolean? = null
    var futureReservation: Boolean? = null
    var reservedCustomerDetailId: Long? = null
    var reserved: Boolean? = null
    var stationModelSocketId: Long? = null
    /**
     * This field and calculatedChargingSpeed hold the same enum type but are assigned
     * independently, and this class does not keep them in agreement.
     */
    var chargingSpeedId: ChargingSpeed? = null
    var maxCurrent: BigDecimal? = null
    var stationModelSocketMaximumPower: Float? = null
    var calculatedChargingSpeed: ChargingSpeed? = null
    var stationModelSocketSocketTypeId: SocketType? = null
    var stationModelSocketPlacement: SocketPlacement? = null
    var stationModelSocketChargingInstructions: String? = null
    var stationModelSocketChargingMode: ChargingMode? = null
    var hasTeslaAdapter: Boolean? = null
    var chargeTransactionStartTime: Date? = null
    var maximumPower: Float? = null
}

/**
 * With an empty list, isFalse() receives true. With a non-empty list it receives false. With a
 * null list, isEmpty() is skipped and isFalse() receives null, so that result depends on how
 * isFalse treats null.
 */
fun StationSocketDto.isNotEmptySocketPrices() = (socketPrices?.isEmpty()).isFalse()
