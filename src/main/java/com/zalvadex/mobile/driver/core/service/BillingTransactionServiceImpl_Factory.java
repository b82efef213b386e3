/*
 * Dagger Provider for BillingTransactionServiceImpl. Each get() asks the stored ApiService
 * provider for an instance and builds a new BillingTransactionServiceImpl with it. newInstance
 * does the same construction from an ApiService that is already at hand.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;

import javax.inject.Provider;

public final class BillingTransactionServiceImpl_Factory implements Provider<BillingTransactionServiceImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public BillingTransactionServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BillingTransactionServiceImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static BillingTransactionServiceImpl_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new BillingTransactionServiceImpl_Factory(apiServiceProvider);
  }

  public static BillingTransactionServiceImpl newInstance(ApiService apiService) {
    return new BillingTransactionServiceImpl(apiService);
  }
}
