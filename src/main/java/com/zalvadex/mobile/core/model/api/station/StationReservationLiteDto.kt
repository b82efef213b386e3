package com.zalvadex.mobile.core.model.api.station

/**
 * A station's existing reservations, keyed by station socket id, for checking a new reservation
 * against them.
 */
class StationReservationLiteDto {
    var stationSocketReservations: Map<Long, StationSocketReservationLiteDto>? = null
}
