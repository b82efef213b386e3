/*
 * Fixed set of card statuses as plain constants; no transitions between the statuses are defined
 * here.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CardStatus {
    ORDERED,
    PENDING,
    ACTIVE,
    SUSPENDED,
    NOT_ASSIGNED,
    CANCELLED,
    BLOCKED,
    EXPIRED,
    BLACKLISTED,
    SENT,
    LOST,
    STOLEN,
    NOT_IN_USE_IN_DEFAULT,
    DELETED,
    INACTIVE,
    DESTROYED
}
