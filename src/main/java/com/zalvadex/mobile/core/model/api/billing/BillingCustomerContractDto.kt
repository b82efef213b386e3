/*
 * Holds one customer contract as mutable properties, each nullable and defaulting to null, so any
 * value that is not supplied stays null. It extends PersistentEntityAuditDto and keeps the
 * contract's products as a nested list of BillingCustomerContractProductDto entries.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.BalanceType
import com.zalvadex.mobile.core.model.api.enums.ContractPrivatePolicy
import com.zalvadex.mobile.core.model.api.enums.ContractStatus
import java.math.BigDecimal
import java.util.Date

class BillingCustomerContractDto : PersistentEntityAuditDto() {

    var activationDate: Date? = null
    /**
     * Null and an empty list are different states here, so callers must check for null before
     * iterating the contract's products.
     */
    var billingCustomerContractProductDtos: List<BillingCustomerContractProductDto>? = null
    var billingPlanAllowSelectionWithoutPaymentMethod: Boolean? = null
    var billingPlanBalanceType: BalanceType? = null
    var billingPlanCardFulfilledByExternalOem: Boolean? = null
    var billingPlanDisplayCode: String? = null
    /**
     * Money is held as a BigDecimal, so the amount keeps exact decimal digits instead of a binary
     * floating-point approximation.
     */
    var billingPlanExitFromPlanPenaltyAmount: BigDecimal? = null
    var billingPlanExternalFullfillmentOemUrl: String? = null
    var billingPlanId: Long? = null
    var contractId: String? = null
    var contractPrivatePolicy: ContractPrivatePolicy? = null
    var contractStatus: ContractStatus? = null
    var couponCode: String? = null
    var customerDetailId: Long? = null
    var endDate: Date? = null
    var inherited: Boolean? = null
    var minimumTermEndDate: Date? = null
    var privateEntityId: Long? = null
    var privateEntityName: String? = null
    var vinId: Long? = null
    var vinVin: String? = null
}
