/*
 * Three payment method types, as plain constants with no data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class PaymentMethodType {
    CREDIT_CARD,
    AUTOMATED_CLEARING_HOUSE,
    CHECK
}
