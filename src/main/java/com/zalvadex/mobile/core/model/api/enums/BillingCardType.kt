package com.zalvadex.mobile.core.model.api.enums

/**
 * <pre>
 * Different types of Billing Card Types
 * </pre>
 */
enum class BillingCardType {

    /**
     * Declaration order fixes the indexes valueOf(Number?) accepts: VISA is 0 and
     * SEPA_DIRECT_DEBIT is 12.
     */
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    DISCOVER,
    DINERS,
    ECHECK,
    BANKCARD,
    JCB,
    MAESTRO,
    MASTERPASS,
    LASER,
    ISRACARD,
    SEPA_DIRECT_DEBIT;

    companion object
    {
        /** Maps an ordinal to its card type, or null when no ordinal is given. */
        fun valueOf(pIndex: Number?) : BillingCardType? {
            // Negative or out-of-range indexes throw. Fractions are cut toward zero, so 2.7 gives
            // AMERICAN_EXPRESS.
            return if (pIndex == null) null else values()[pIndex.toInt()]
        }
    }
}
