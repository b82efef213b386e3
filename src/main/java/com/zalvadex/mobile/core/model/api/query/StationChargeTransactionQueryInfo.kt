/*
 * Extends QueryInfo to filter charge transactions by customer, by member and by a start-date
 * range.
 */
package com.zalvadex.mobile.core.model.api.query

import java.util.Date

class StationChargeTransactionQueryInfo : QueryInfo() {
    var filterByCustomerDetailId: Long? = null
    var filterByMemberId: Long? = null
    var filterByStartedOnFrom: Date? = null
    var filterByStartedOnTo: Date? = null
}
