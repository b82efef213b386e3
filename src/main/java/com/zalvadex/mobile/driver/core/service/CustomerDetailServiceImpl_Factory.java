/*
 * Builds CustomerDetailServiceImpl objects under the javax.inject Provider contract: each get asks
 * the two held providers for an AuthenticationService and an ApiService and passes them to
 * newInstance, so every get returns a new service object. The static create and newInstance allow
 * building either the factory or a service directly.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import javax.inject.Provider;

public final class CustomerDetailServiceImpl_Factory implements Provider<CustomerDetailServiceImpl> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CustomerDetailServiceImpl_Factory(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CustomerDetailServiceImpl get() {
    // Dependencies are fetched at call time, not when the factory is built, so the providers only
    // need to be ready by the first get.
    return newInstance(authenticationServiceProvider.get(), apiServiceProvider.get());
  }

  public static CustomerDetailServiceImpl_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new CustomerDetailServiceImpl_Factory(authenticationServiceProvider, apiServiceProvider);
  }

  public static CustomerDetailServiceImpl newInstance(AuthenticationService authenticationService,
      ApiService apiService) {
    return new CustomerDetailServiceImpl(authenticationService, apiService);
  }
}
