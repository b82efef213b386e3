/*
 * Charge transaction initiators, a subset of ChargeTransactionInitiator's names.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class FacadeChargeTransactionInitiator {
    OPERATOR_PORTAL,
    MOBILE,
    SMS,
    API,
    DRIVER_PORTAL,
    CHARGER_HOST_PORTAL
}
