/*
 * Lists the three kinds of billing plan as enum constants.
 */
package com.zalvadex.mobile.core.model.api.billing

enum class BillingPlanType{
    CUSTOMER,
    INTRA_HOST,
    IN_CHARGE
}
