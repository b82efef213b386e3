/*
 * Carries one billing plan product as a mutable bean that adds pricing, plan and category fields
 * to the fields inherited from PersistentEntityAuditDto; every added field is nullable and starts
 * as null.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.BillingProductCategoryType
import com.zalvadex.mobile.core.model.api.enums.BillingProductType
import java.math.BigDecimal

class BillingPlanProductDto : PersistentEntityAuditDto() {
    /**
     * BigDecimal keeps decimal amounts exact, unlike Double.
     */
    var monthlyUsageCredit: BigDecimal? = null
    var freeUnits: BigDecimal? = null
    var price: BigDecimal? = null
    var currentStationGroupId: Long? = null
    var billingPlanId: Long? = null
    var billingPlanName: String? = null
    var billingPlanDisplayCode: String? = null
    var billingProductType: BillingProductType? = null
    var billingProductCategoryType: BillingProductCategoryType? = null
    var billingPlanBillingSpCurrencyId: Long? = null
    var productCategoryId: Long? = null
}
