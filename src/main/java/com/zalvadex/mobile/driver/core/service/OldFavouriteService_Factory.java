/*
 * Provider for OldFavouriteService. It keeps one provider per constructor dependency, and each
 * get() resolves all four and passes them, in constructor order, to newInstance.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class OldFavouriteService_Factory implements Provider<OldFavouriteService> {
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  public OldFavouriteService_Factory(
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider) {
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
  }

  /**
   * Nothing is cached here: every call resolves each provider again and builds a fresh service,
   * which subscribes itself to the bus in its constructor.
   */
  @Override
  public OldFavouriteService get() {
    return newInstance(
        eventServiceProvider.get(),
        apiServiceProvider.get(),
        authenticationServiceProvider.get(),
        driverPreferencesServiceProvider.get());
  }

  /**
   * Only stores the providers; none is resolved until get() is called.
   */
  public static OldFavouriteService_Factory create(
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider) {
    return new OldFavouriteService_Factory(
        eventServiceProvider,
        apiServiceProvider,
        authenticationServiceProvider,
        driverPreferencesServiceProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build the service without providers; the
   * argument order mirrors the constructor.
   */
  public static OldFavouriteService newInstance(
      MBassador<Event<?>> eventService,
      ApiService apiService,
      AuthenticationService authenticationService,
      DriverPreferencesService driverPreferencesService) {
    return new OldFavouriteService(eventService, apiService, authenticationService, driverPreferencesService);
  }
}
