package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto

class BillingTransactionDetailsField {

    /**
     * Starts as View.GONE, so observers get that value as soon as they subscribe.
     */
    val subViewVisibility = MutableLiveData(View.GONE)
    /**
     * The selected billing transaction paired with its line items.
     */
    val transactionAndLineItems = MutableLiveData<Pair<BillingTransactionCustomerGridListViewDto,
        List<BillingTransactionsLineItemDto>>>()
}
