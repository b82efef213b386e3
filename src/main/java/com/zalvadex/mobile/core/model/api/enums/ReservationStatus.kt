/*
 * Fixed set of reservation statuses, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ReservationStatus {
    ACTIVE,
    CANCELLED,
    EXPIRED,
    RESERVATION_DENIED,
    FULLFIED,
    FUTURE,
    PENDING_EXPIRATION
}
