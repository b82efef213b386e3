package com.zalvadex.mobile.core.model.api.enums

/**
 * <pre>
 * Types of user accounts
 * </pre>
 */
enum class AccountType {
    /**
     * Ordinals follow declaration order: CORPORATE is 0 and HOST is 7.
     */
    CORPORATE,
    PRIVATE,
    FLEET,
    TEST,
    EXTERNAL_PAYMENT_USER,
    EMSP,
    CPO,
    HOST
}
