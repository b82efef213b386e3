/*
 * Extends BillingStopChargeDto with an entity id and three money amounts, all nullable, under its
 * own "@c" type name.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.billing.BillingStopChargeDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

import java.math.BigDecimal

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
@JsonTypeName("DriverBillingStopChargeDtoMessageImp")
class DriverBillingStopChargeDtoMessage : BillingStopChargeDto() {
    var entityId: Long? = null
    /**
     * The amounts are BigDecimals, so they hold exact decimal values instead of binary
     * floating-point ones.
     */
    var smartChargingSavings: BigDecimal? = null
    var accountBalance: BigDecimal? = null
    var usedMonthlyCreditLimit: BigDecimal? = null
}
