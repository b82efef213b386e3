/*
 * Two coupon scopes, one-time and permanent, as plain constants.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CouponScope {
    ONE_TIME, PERMANENT
}
