/*
 * Builds NearestStationVM instances for the javax.inject Provider interface from thirteen other
 * providers, one per view-model constructor dependency. The providers are stored when the factory
 * is created, and none is asked for a value until get is called. Each get call then asks every
 * provider for a value and passes them all to newInstance in the view model's parameter order.
 * Whether two view models share a service instance therefore depends only on what each provider
 * returns. create is a static twin of the constructor, and newInstance builds a view model from
 * services the caller has already resolved.
 */
package com.zalvadex.mobile.android.driver.view.neareststation;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.SocketService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.NearestStationService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class NearestStationVM_Factory implements Provider<NearestStationVM> {
  /**
   * Supplies the event bus for Event messages that the view model receives; the other twelve
   * provider fields follow the same pattern, one per constructor parameter.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<AuthenticationService> authServiceProvider;

  private final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  private final Provider<ConfigurationManager> configManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<NearestStationService> nearestStationServiceProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  private final Provider<SocketService> socketServiceProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  /**
   * Stores the providers without calling or checking them, so a missing service only shows up when
   * get asks for it.
   */
  public NearestStationVM_Factory(
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<ConfigurationManager> configManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<NearestStationService> nearestStationServiceProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<SocketService> socketServiceProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.eventServiceProvider = eventServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.configManagerProvider = configManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.nearestStationServiceProvider = nearestStationServiceProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.socketServiceProvider = socketServiceProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  /**
   * Returns a new factory on every call; nothing is cached between calls.
   */
  public static NearestStationVM_Factory create(
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<ConfigurationManager> configManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<NearestStationService> nearestStationServiceProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<SocketService> socketServiceProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    // Arguments go through in the same order as the constructor parameters.
    return new NearestStationVM_Factory(eventServiceProvider, authServiceProvider, anonymousSessionServiceProvider, driverPreferencesServiceProvider, configManagerProvider, apiServiceProvider, locationServiceProvider, nearestStationServiceProvider, applicationDisplayFactoryProvider, serviceProviderManagerProvider, socketServiceProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  /**
   * Forwards the services positionally and unchanged to the view-model constructor, so this order
   * must stay in step with that constructor's parameter list.
   */
  public static NearestStationVM newInstance(MBassador<Event<?>> eventService,
      AuthenticationService authService, AnonymousSessionService anonymousSessionService,
      DriverPreferencesService driverPreferencesService, ConfigurationManager configManager,
      ApiService apiService, LocationService locationService,
      NearestStationService nearestStationService,
      ApplicationDisplayFactory applicationDisplayFactory,
      ServiceProviderManager serviceProviderManager, SocketService socketService,
      AndroidSystemServiceLocator systemServiceLocator,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    return new NearestStationVM(eventService, authService, anonymousSessionService, driverPreferencesService, configManager, apiService, locationService, nearestStationService, applicationDisplayFactory, serviceProviderManager, socketService, systemServiceLocator, applicationServiceLocator);
  }

  @Override
  public NearestStationVM get() {
    // Java evaluates these arguments left to right, so providers are asked in field order; if one
    // throws, the later ones are not asked and no view model is created. Each call yields a new
    // view model.
    return newInstance(eventServiceProvider.get(), authServiceProvider.get(), anonymousSessionServiceProvider.get(), driverPreferencesServiceProvider.get(), configManagerProvider.get(), apiServiceProvider.get(), locationServiceProvider.get(), nearestStationServiceProvider.get(), applicationDisplayFactoryProvider.get(), serviceProviderManagerProvider.get(), socketServiceProvider.get(), systemServiceLocatorProvider.get(), applicationServiceLocatorProvider.get());
  }
}
