/*
 * Three coupon types, as plain constants with no attached data.
 */
package com.zalvadex.mobile.core.model.api.enums

enum class CouponType {
    CHARGING, REGISTRATION, NEW_CONTRACT
}
