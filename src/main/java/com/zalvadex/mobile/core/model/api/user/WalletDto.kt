/*
 * Holds a wallet's balance, currency, credit-limit, auto-charge and customer details as nullable
 * properties that start as null. It also lets callers make a shallow copy.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.PersistentEntityAuditDto
import com.zalvadex.mobile.core.model.api.enums.BalanceType
import com.zalvadex.mobile.core.model.api.enums.Currency
import java.math.BigDecimal

/**
 * Implementing Cloneable is what lets the inherited clone run instead of throwing
 * CloneNotSupportedException.
 */
class WalletDto : PersistentEntityAuditDto(), Cloneable {
    var accountBalance: BigDecimal? = null

    var accountNumber: Int? = null

    var anniversaryDay: Int? = null

    var autoCharge: Boolean? = null

    var autoChargeThreshold: BigDecimal? = null

    var autoChargeValue: BigDecimal? = null

    var billingSpCurrencyId: Long? = null

    var currency: Currency? = null

    var currentCreditOnAllAccount: BigDecimal? = null

    var customerDetailFirstName: String? = null

    var customerDetailId: Long? = null

    var customerDetailLastName: String? = null

    var customerDetailMobilePhone: String? = null

    var dynamicPlanLogo: String? = null

    var haveActiveMonthlyUsageContract: Boolean? = null

    var lastCalculatedBalanceType: BalanceType? = null

    var monthlyCreditLimit: BigDecimal? = null

    var newAnniversaryDay: Int? = null

    var serviceProviderId: Long? = null

    var usedMonthlyCreditLimit: BigDecimal? = null

    /**
     * The copy is shallow, so both wallets point to the same field values, and the BigDecimal
     * amounts are immutable. The cast gives callers a WalletDto without a cast of their own.
     */
    public override fun clone(): WalletDto {
        return super.clone() as WalletDto
    }
}
