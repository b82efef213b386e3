/*
 * Binds BillingTransactionPageActivity itself as both click callbacks of
 * BillingTransactionsRecyclerAdapter, so an adapter injected there reports clicks to the activity.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionsRecyclerAdapter

import dagger.Binds
import dagger.Module

@Module
abstract class BillingActivityModule {
    @ActivityScope
    @Binds
    abstract fun bindInvoiceCallback(activity:BillingTransactionPageActivity) : BillingTransactionsRecyclerAdapter.InvoiceClickCallback


    @ActivityScope
    @Binds
    abstract fun bindItemCallback(activity:BillingTransactionPageActivity) : BillingTransactionsRecyclerAdapter.ItemClickCallback
}
