package com.zalvadex.mobile.core.model.api.enums

/**
 * <pre>
 * Access Door Statuses
 * </pre>
 */
enum class AccessDoorStatus {
    /**
     * UNKNOWN is declared first, so it has ordinal 0 and sorts before OPEN and CLOSED.
     */
    UNKNOWN, OPEN, CLOSED
}
