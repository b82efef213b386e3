/*
 * Supplies an OldCustomerDetailService from ServiceModule.provideCustomerDetailService, using the
 * event bus, an ApiService and an AuthenticationService. The AuthenticationService factory needs
 * its own ApiService, bus and injector, so one detail-service request can resolve the ApiService
 * provider twice when its provider resolves through that factory. get() fetches the three values
 * and delegates to the static method, which makes the module call and rejects null.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCustomerDetailServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Source of the AuthenticationService that the module receives as its third argument.
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public ServiceModule_ProvideCustomerDetailServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public OldCustomerDetailService get() {
    // Order of resolution is bus, ApiService, AuthenticationService. If any provider throws, the
    // module is never invoked.
    return provideCustomerDetailService(module, eventServiceProvider.get(), apiServiceProvider.get(), authenticationServiceProvider.get());
  }

  public static ServiceModule_ProvideCustomerDetailServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new ServiceModule_ProvideCustomerDetailServiceFactory(module, eventServiceProvider, apiServiceProvider, authenticationServiceProvider);
  }

  public static OldCustomerDetailService provideCustomerDetailService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      AuthenticationService authenticationService) {
    // The method name says CustomerDetailService while the type it returns is
    // OldCustomerDetailService.
    OldCustomerDetailService service = instance.provideCustomerDetailService(eventService, apiService, authenticationService);
    // A null service from the module throws NullPointerException, so get() never returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
