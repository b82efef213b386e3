/*
 * Dagger Provider for CarModelManufacturerServiceImpl. Each get() fetches an ApiService from the
 * stored provider and passes it to newInstance, which constructs a new service. The static
 * create() wraps a provider without resolving it.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;

import javax.inject.Provider;

public final class CarModelManufacturerServiceImpl_Factory implements Provider<CarModelManufacturerServiceImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public CarModelManufacturerServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CarModelManufacturerServiceImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static CarModelManufacturerServiceImpl_Factory create(
      Provider<ApiService> apiServiceProvider) {
    return new CarModelManufacturerServiceImpl_Factory(apiServiceProvider);
  }

  public static CarModelManufacturerServiceImpl newInstance(ApiService apiService) {
    return new CarModelManufacturerServiceImpl(apiService);
  }
}
