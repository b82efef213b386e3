/*
 * Builds a new ChargingTransactionVM on each get() call from three stored providers: a context, a
 * transaction service and a billing account service. The transaction service comes from a
 * ChargingTransactionServiceImpl_Factory, which builds a new service on every get(), so each view
 * model made here gets its own service.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import javax.inject.Provider;

public final class ChargingTransactionVM_Factory implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<ChargingTransactionService> transactionServiceProvider;

  public final Provider<CustomerBillingAccountService> billingAccountServiceProvider;

  /**
   * The billing parameter is a raw Provider and is accepted through unchecked conversion. The
   * caller must make sure it yields a CustomerBillingAccountService.
   */
  public ChargingTransactionVM_Factory(BaseModule_ProvideAppContextFactory contextProvider,
      ChargingTransactionServiceImpl_Factory transactionServiceProvider,
      Provider billingAccountServiceProvider) {
    this.contextProvider = contextProvider;
    this.transactionServiceProvider = transactionServiceProvider;
    this.billingAccountServiceProvider = billingAccountServiceProvider;
  }

  @Override
  public final Object get() {
    return new ChargingTransactionVM(contextProvider.get(), transactionServiceProvider.get(), billingAccountServiceProvider.get());
  }
}
