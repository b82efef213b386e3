/*
 * Makes BillingTransactionServiceImpl the instance injected wherever BillingTransactionService is
 * requested; Dagger must be able to construct the impl.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.driver.core.service.BillingTransactionService
import com.zalvadex.mobile.driver.core.service.BillingTransactionServiceImpl

import dagger.Binds
import dagger.Module

@Module
abstract class BillingTransactionServiceModule {
    @Binds
    abstract fun bindBillingTransactionService(serviceImpl: BillingTransactionServiceImpl): BillingTransactionService
}
