/*
 * Holds one reservation as flat nullable fields, with no logic of its own. Station, socket and
 * address data are flattened into it, and two independent sets of fees sit side by side.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.Currency
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import java.math.BigDecimal
import java.util.Date

/**
 * A customer's reservation of a station socket, with where it is, when, its status and the fees
 * that apply (a future booking's own fees, or the reserve-now term's).
 */
class StationReservationDto : PersistentEntityDto() {
    var reservationGroupId: Long? = null
    var customerDetailId: Long? = null
    var reservationStatus: ReservationStatus? = null
    /**
     * This second status is set independently of reservationStatus, so the current status and the
     * prior one reach the client together.
     */
    var previousReservationStatus: ReservationStatus? = null
    var startOn: Date? = null
    var endOn: Date? = null

    /**
     * The station, socket and address fields come flattened into this object, so a reservation row
     * can be shown without a station object.
     */
    var stationId: Long? = null
    var stationCaption: String? = null
    var stationSiteDisplayName: String? = null
    var stationSocketId: Long? = null
    var stationSocketName: String? = null
    var stationAddressAddress1: String? = null
    var stationAddressCity: String? = null
    var stationAddressUsaStateName: String? = null
    var stationAddressCountryName: String? = null

    /**
     * The three futureReservation fees have no currency field of their own. Only the
     * reservation-now tariff carries a currency, in reservationNowTermBillingTariffCurrency.
     */
    var futureReservationFee: BigDecimal? = null
    var futureReservationNoShowFee: BigDecimal? = null
    var futureReservationCancellationFee: BigDecimal? = null
    var reservationNowTermHistoryReservationFee: BigDecimal? = null
    var reservationNowTermHistoryNoShowFee: BigDecimal? = null
    var reservationNowTermBillingTariffCancellationFee: BigDecimal? = null
    var reservationNowTermBillingTariffCurrency: Currency? = null
}
