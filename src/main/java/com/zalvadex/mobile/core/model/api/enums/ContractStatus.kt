/*
 * Fixed set of contract statuses, including several separate CLOSED variants, with no behavior
 * attached.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ContractStatus {
    ACTIVE,
    SUSPENDED,
    CLOSED_EXPIRED,
    CLOSED_BY_CUSTOMER,
    CLOSED_BY_SYSTEM,
    CLOSED,
    CLOSED_AUTOSWAP,
    SUSPENDED_DELINQUENCY,
    ACCOUNT_ACTIVATION_PENDING
}
