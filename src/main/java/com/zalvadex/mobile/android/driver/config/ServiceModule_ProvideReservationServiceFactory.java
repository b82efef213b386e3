/*
 * Produces a ReservationService from ServiceModule using an ApiService, an AuthenticationService
 * and the event bus. The factory keeps only providers, and every get resolves all three in
 * argument order (API, authentication, bus). It then calls the static provideReservationService,
 * which forwards them to the module and stops a null result with a NullPointerException. Code that
 * already holds the dependencies can call that static method directly and skip the providers.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ReservationService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideReservationServiceFactory implements Provider<ReservationService> {
  private final ServiceModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideReservationServiceFactory(ServiceModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public ReservationService get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never called and the module method is not reached.
    return provideReservationService(
        module,
        apiServiceProvider.get(), 
        authenticationServiceProvider.get(), 
        eventServiceProvider.get());
  }

  public static ServiceModule_ProvideReservationServiceFactory create(ServiceModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideReservationServiceFactory(module, apiServiceProvider, authenticationServiceProvider, eventServiceProvider);
  }

  public static ReservationService provideReservationService(ServiceModule instance,
      ApiService apiService, AuthenticationService authenticationService,
      MBassador<Event<?>> eventService) {
    ReservationService service = instance.provideReservationService(apiService, authenticationService, eventService);
    // Throws NullPointerException when the module returns null, so a null never reaches
    // ReservationService consumers.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
