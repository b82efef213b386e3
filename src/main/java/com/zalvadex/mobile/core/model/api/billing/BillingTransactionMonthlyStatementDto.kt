/*
 * Carries one billing statement, extending PersistentEntityDto, with its period, balances, usage
 * and tax totals, invoice fields, wallet and customer details, and address. Its per-category
 * breakdown is a list of BillingTransProductCatMonthlyStmtDto, each of which carries a
 * billingTransactionMonthlyStatementId field for linking back. All fields are nullable vars except
 * billingStatementType.
 */
package com.zalvadex.mobile.core.model.api.billing

import com.zalvadex.mobile.core.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.enums.AccountType
import com.zalvadex.mobile.core.model.api.enums.BillingStatementType

import java.math.BigDecimal
import java.util.Currency
import java.util.Date

class BillingTransactionMonthlyStatementDto : PersistentEntityDto() {

    var totalChargeTime: BigDecimal? = null
    var totalUsage: BigDecimal? = null
    var totalTaxDue: BigDecimal? = null
    var month: Int? = null
    var year: Int? = null
    var customerDetailId: Long? = null
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * This is a Float, unlike the BigDecimal totals, so it is subject to binary floating-point
     * rounding.
     */
    var kWh: Float? = null
    var startBalance: BigDecimal? = null
    var endBalance: BigDecimal? = null
    var targetInvoiceDate: Date? = null
    /**
     * This is non-null and defaults to MONTHLY_STATEMENTS, so a newly built statement has that
     * type unless a caller assigns another value.
     */
    var billingStatementType: BillingStatementType = BillingStatementType.MONTHLY_STATEMENTS
    var invoiceNumber: Long? = null
    var chargeSessionsStatistics: Int? = null
    var companyId: Long? = null
    /**
     * Null and an empty list are different states, so readers must handle both.
     */
    var billingTransProductCatMonthlyStmts: List<BillingTransProductCatMonthlyStmtDto>? = null
    var usaStateName: String? = null
    var affectedBillingTransactions: List<Long>? = null
    /**
     * Maps a Long key to a list of Long ids. Because it is a Map, each key holds at most one list,
     * and that list may be empty.
     */
    var affectedBillingTransactionLineItemsPerCategory: Map<Long, List<Long>>? = null
    var stationsStatistics: Int? = null
    var isInvoiced: Boolean? = null
    var walletInvoiceBillingBlockStatusUntil: Date? = null
    var billingPlanNames: List<String>? = null
    var stationOwnerId: Long? = null
    var paymentBalance: BigDecimal? = null
    /**
     * This is java.util.Currency, imported above, not the Currency enum used by the grid list view
     * DTO.
     */
    var currency: Currency? = null
    var createdOn: Date? = null
    var accountNumber: Int? = null
    var walletId: Long? = null
    var walletPaymentTerms: Int? = null
    var walletTimezoneId: Long? = null
    var walletTimezoneZoneId: String? = null
    var countryName: String? = null
    var countryIso2Code: String? = null
    var serviceProviderId: Long? = null
    var customerDetailFirstName: String? = null
    var customerDetailLastName: String? = null
    var propertyStatistics: Int? = null
    var accountType: AccountType? = null
    var municipality: String? = null
    var region: String? = null
    var city: String? = null
    var address1: String? = null
    var address2: String? = null
    var zipCode: String? = null
}
