/*
 * Fixed set of charge transaction initiators, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ChargeTransactionInitiator {
    STATION,
    OPERATOR_PORTAL,
    MOBILE,
    SYSTEM,
    SMS,
    API,
    DRIVER_PORTAL,
    POS,
    CHARGER_HOST_PORTAL
}
