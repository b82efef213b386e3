/*
 * Supplies a CouponService by passing an ApiService from its provider to
 * ServiceModule.provideCouponService. The ApiService is its only dependency, and each get() looks
 * it up and calls the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CouponService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideCouponServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideCouponServiceFactory(ServiceModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CouponService get() {
    // The ApiService provider is read on every call, so whatever it returns at that moment is what
    // the module receives.
    return provideCouponService(module, apiServiceProvider.get());
  }

  public static ServiceModule_ProvideCouponServiceFactory create(ServiceModule module,
      Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideCouponServiceFactory(module, apiServiceProvider);
  }

  public static CouponService provideCouponService(ServiceModule instance, ApiService apiService) {
    CouponService service = instance.provideCouponService(apiService);
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
