/*
 * Creates an OldInBoundsPagingService typed for StationDto by calling ServiceModule with a
 * Context, the event bus, an ApiService, driver preferences, a LocationService, a
 * ConfigurationManager and a ServiceProviderManager. It matches the site paging factory in
 * dependencies and order and differs only in the type argument, which gives the two services
 * separate bindings. The constructor and create merely store the module and the seven providers.
 * Resolution happens in get, which pulls every provider in the listed order and delegates the
 * module call and the null check to the static provideStationInBoundsPagingService.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStationInBoundsPagingServiceFactory implements Provider<OldInBoundsPagingService<StationDto>> {
  /**
   * The module instance whose provideStationInBoundsPagingService does the construction; it is
   * held by reference and used on every get.
   */
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  /**
   * Providers are stored without calling get, so building this factory builds no dependency; the
   * argument order must match the field list, and create passes its arguments in that same order.
   */
  public ServiceModule_ProvideStationInBoundsPagingServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, 
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
  }

  @Override
  public OldInBoundsPagingService<StationDto> get() {
    // Every provider's get runs on each call, left to right, so a slow or failing dependency
    // affects each new service; nothing is memoised here.
    return provideStationInBoundsPagingService(
        module,
        contextProvider.get(),
        eventServiceProvider.get(),
        apiServiceProvider.get(),
        driverPreferencesServiceProvider.get(),
        locationServiceProvider.get(),
        configurationManagerProvider.get(),
        serviceProviderManagerProvider.get());
  }

  public static ServiceModule_ProvideStationInBoundsPagingServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, 
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider) {
    // A static form of the constructor with the same parameter order; it adds no checks on the
    // providers.
    return new ServiceModule_ProvideStationInBoundsPagingServiceFactory(module, contextProvider, eventServiceProvider, apiServiceProvider, driverPreferencesServiceProvider, locationServiceProvider, configurationManagerProvider, serviceProviderManagerProvider);
  }

  /**
   * Static form for callers that already have the dependencies. It calls the module directly and
   * passes the result through Preconditions.checkNotNullFromProvides before returning it.
   */
  public static OldInBoundsPagingService<StationDto> provideStationInBoundsPagingService(
      ServiceModule instance, 
      Context context, 
      MBassador<Event<?>> eventService,
      ApiService apiService, 
      DriverPreferencesService driverPreferencesService,
      LocationService locationService, 
      ConfigurationManager configurationManager,
      ServiceProviderManager serviceProviderManager) {
    
    // The returned service is whatever the module builds; this factory adds nothing beyond the
    // arguments it forwards.
    OldInBoundsPagingService<StationDto> service = instance.provideStationInBoundsPagingService(
        context, 
        eventService, 
        apiService, 
        driverPreferencesService, 
        locationService, 
        configurationManager, 
        serviceProviderManager);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
