/*
 * Two coupon discount kinds, plus a lookup from a numeric ordinal.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CouponDiscountType {
    AMOUNT, RATE;

    companion object {
        /**
         * A null index gives null, and other numbers are truncated by toInt, so 1.9 gives RATE and
         * 2 throws.
         */
        fun valueOf(index: Number?): CouponDiscountType? {
            if (index == null) return null
            return values()[index.toInt()]
        }
    }
}
