/*
 * Lists the billing product categories as a plain enum with no fields or methods, so each value is
 * just a name and its position.
 */
package com.zalvadex.mobile.core.model.api.enums

/**
 * <pre>
 * Different types of Billing Product Category Types
 * </pre>
 */
enum class BillingProductCategoryType {
    /**
     * Declaration order fixes each value's ordinal, so inserting or reordering constants shifts
     * the ordinals of those after them.
     */
    CARDS,
    SETUP_FEES,
    PAYMENTS_AND_REFUNDS,
    CHARGING_FEES,
    RESERVATION_FEES,
    PENALTIES,
    CURRENCY_CONVERSION_FEES,
    NOT_IN_USE,
    SERVICE_FEES,
    CREDITS_AND_DEBITS,
    LATE_FEES,
    REIMBURSEMENTS,
    SUBSCRIPTION_FEES,
    WAIVERS,
    GENERAL,
    USAGE_ADJUSTMENT,
    ADJUSTMENTS,
    PAYMENTS,
    HOST_PAYMENTS,
    STATION_ACTIVITY_PAYMENTS,
    STATION_SERVICE_PLANS,
    MEMBERSHIP_ACTIVITY,
    CHARGING_ACTIVITY
}
