/*
 * Loads the charge transactions for a date range, optionally for one customer, and reports them
 * through a view-model callback.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto
import com.zalvadex.mobile.core.service.VMApiCallback
import java.util.Date

interface ChargeHistoryService {
    fun findCustomerChargeTransactionsHistory(
        from: Date,
        to: Date,
        memberIdCustomerDetailIdExtended: Long?,
        serviceCallback: VMApiCallback<List<StationChargeTransactionGridListViewDto>>
    )
}
