/*
 * Extends QueryInfo with an invoice flag and a creation-date range for billing transactions.
 */
package com.zalvadex.mobile.core.model.api.query

import java.util.Date

class BillingTransactionQueryInfo : QueryInfo() {
    var filterByHasInvoice: Boolean? = null
    var filterByCreatedOnFrom: Date? = null
    var filterByCreatedOnTo: Date? = null
}
