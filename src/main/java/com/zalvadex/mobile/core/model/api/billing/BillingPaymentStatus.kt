/*
 * Lists the four states that a billing payment can have.
 */
package com.zalvadex.mobile.core.model.api.billing

enum class BillingPaymentStatus {
    FAILED,
    PAID,
    NOT_PAID,
    WRITE_OFF
}
