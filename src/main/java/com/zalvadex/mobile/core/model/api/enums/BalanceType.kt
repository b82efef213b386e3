package com.zalvadex.mobile.core.model.api.enums

/**
 * <pre>
 * Types of billing balance
 * </pre>
 */
enum class BalanceType {
    /**
     * Ordinals follow declaration order: PRE_PAID is 0 and POST_PAID_IMMEDIATELY is 4.
     */
    PRE_PAID,
    POST_PAID,
    NON_PAYING,
    PAYMENT_IMMEDIATELY,
    POST_PAID_IMMEDIATELY
}
