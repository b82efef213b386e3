/*
 * Holds one coupon as a mutable transfer object. It carries the code and name, a discount whose
 * meaning depends on couponDiscountType, usage limits and expiry, currency and service provider,
 * and who created and last changed it. Every field is nullable and starts as null.
 */
package com.zalvadex.mobile.core.model.api.coupon

import com.zalvadex.mobile.core.model.api.enums.CouponDiscountType
import com.zalvadex.mobile.core.model.api.enums.CouponScope
import com.zalvadex.mobile.core.model.api.enums.CouponType

import java.math.BigDecimal
import java.util.Currency
import java.util.Date

class CouponDto {
    var name: String? = null
    var code: String? = null
    var createdById: Long?=null
    var createdByName: String?=null
    var discount: BigDecimal?=null
    var couponType: CouponType?=null
    var couponScope: CouponScope?=null
    var couponDiscountType: CouponDiscountType?=null
    var maxUsage: Int?=null
    var redeemCount: Int?=null
    var singleUse: Boolean?=null
    var expirationDate: Date?=null
    /**
     * The currency is held three ways: as an id, as a java.util.Currency and as an ISO code.
     * Nothing here keeps them matching.
     */
    var billingSpCurrencyId: Long?=null
    var billingSpCurrencyCurrency: Currency?=null
    var billingSpCurrencyIso3: String?=null
    var serviceProviderId: Long?=null
    var modifiedById: Long?=null
    var createdOn: Date?=null
    var modifiedOn: Date?=null
    var modifiedByName: String?=null
}
