/*
 * Supplies ChargingTransactionServiceImpl instances on demand. Each get() call asks the stored
 * ApiService provider for a value and builds a new service from it.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction;

import com.zalvadex.mobile.core.service.ApiService;

import javax.inject.Provider;

public final class ChargingTransactionServiceImpl_Factory implements Provider {
  public final Provider<ApiService> apiService;

  public ChargingTransactionServiceImpl_Factory(Provider<ApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public final Object get() {
    return new ChargingTransactionServiceImpl(apiService.get());
  }
}
