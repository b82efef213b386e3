/*
 * Fixed set of socket statuses, as plain constants with no behavior.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class SocketStatus {
    AVAILABLE,
    CHARGING,
    FAULTED,
    UNAVAILABLE,
    NEW,
    UNKNOWN,
    RESERVED,
    DISCHARGING,
    PAUSED,
    PREPARING,
    FINISHING
}
