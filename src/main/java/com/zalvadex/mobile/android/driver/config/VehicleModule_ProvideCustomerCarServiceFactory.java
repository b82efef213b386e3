/*
 * Exposes CustomerCarServiceImpl as CustomerCarService by passing the implementation from its
 * provider through VehicleModule. get() resolves the implementation and hands it to the static
 * provideCustomerCarService, which null-checks the module's result. Nothing is cached here, so
 * each get() resolves the implementation and calls the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.driver.core.service.CustomerCarService;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VehicleModule_ProvideCustomerCarServiceFactory implements Provider<CustomerCarService> {
  private final VehicleModule module;

  private final Provider<CustomerCarServiceImpl> customerCarServiceImplProvider;

  public VehicleModule_ProvideCustomerCarServiceFactory(
      VehicleModule module, Provider<CustomerCarServiceImpl> customerCarServiceImplProvider) {
    this.module = module;
    this.customerCarServiceImplProvider = customerCarServiceImplProvider;
  }

  @Override
  public CustomerCarService get() {
    return provideCustomerCarService(module, customerCarServiceImplProvider.get());
  }

  public static VehicleModule_ProvideCustomerCarServiceFactory create(
      VehicleModule module, Provider<CustomerCarServiceImpl> customerCarServiceImplProvider) {
    return new VehicleModule_ProvideCustomerCarServiceFactory(module, customerCarServiceImplProvider);
  }

  /**
   * Static form for callers that already hold the implementation. It throws NullPointerException
   * if the module returns null and otherwise returns the module's result unchanged.
   */
  public static CustomerCarService provideCustomerCarService(
      VehicleModule module, CustomerCarServiceImpl customerCarServiceImpl) {
    CustomerCarService service = module.provideCustomerCarService(customerCarServiceImpl);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
