/*
 * Fixed set of external payment gateway types, where declaration order sets each constant's
 * ordinal.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class ExternalPaymentGatewayType {
    DUMMY,
    ZOOZ,
    ELAVON,
    ZALVADEX,
    VANTIV,
    WORLD_PAY,
    PELECARD,
    PAYMENTS_OS,
    EVERY_PAY,
    KUSHKI,
    ADYEN,
    BRAIN_TREE,
    STRIPE,
    GMO,
    MONERIS
}
