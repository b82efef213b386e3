/*
 * Groups a socket's reservation data, keyed by socket id and identity key, with a cancellation
 * fee, a creation date and a nullable list of reserved date ranges.
 */
package com.zalvadex.mobile.core.model.api.station

import java.math.BigDecimal
import java.util.Date

class StationSocketReservationLiteDto {
    var stationSocketId: Long? = null
    var stationSocketIdentityKey: String? = null
    var reservationCancellationFee: BigDecimal? = null
    var createdOn: Date? = null
    var reservationDateRange: List<StationSocketReservationDateRangeLiteDto>? = null
    var hasReservationNowTerm: Boolean? = null
}
