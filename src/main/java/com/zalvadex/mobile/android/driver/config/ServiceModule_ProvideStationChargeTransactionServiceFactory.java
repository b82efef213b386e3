/*
 * Produces a StationChargeTransactionService from ServiceModule, fed with the event bus, an
 * ApiService and an AuthenticationService. Only providers are kept, so the three values are
 * fetched afresh on every get, in that order, and passed to the static
 * provideStationChargeTransactionService. That helper calls the module and turns a null result
 * into a NullPointerException, so get either returns a non-null service or throws.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.StationChargeTransactionService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStationChargeTransactionServiceFactory implements Provider<StationChargeTransactionService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The reservation factory takes the same AuthenticationService type, but here it comes last in
   * the argument list, after the bus and the API service.
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public ServiceModule_ProvideStationChargeTransactionServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public StationChargeTransactionService get() {
    // A failure in any provider propagates out of get before the module runs.
    return provideStationChargeTransactionService(
        module,
        eventServiceProvider.get(),
        apiServiceProvider.get(),
        authenticationServiceProvider.get());
  }

  public static ServiceModule_ProvideStationChargeTransactionServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new ServiceModule_ProvideStationChargeTransactionServiceFactory(module, eventServiceProvider, apiServiceProvider, authenticationServiceProvider);
  }

  public static StationChargeTransactionService provideStationChargeTransactionService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      AuthenticationService authenticationService) {
    StationChargeTransactionService service = instance.provideStationChargeTransactionService(eventService, apiService, authenticationService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
