/*
 * Creates an OldInBoundsPagingService parameterised with SiteListDataDto by calling ServiceModule
 * with seven dependencies. The constructor and create store the module and the seven providers
 * without resolving any of them, so the factory can exist before those bindings produce values. On
 * get the providers are resolved in a fixed order: context, event bus, API, driver preferences,
 * location, configuration, service provider manager. The values go to the static
 * provideSiteInBoundsPagingService, the one place here where the module is invoked and where a
 * null result becomes a NullPointerException.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

/**
 * The type argument must match the module method's return type exactly; the station factory binds
 * the same class with StationDto, and this argument is what keeps the two bindings apart.
 */
public final class ServiceModule_ProvideSiteInBoundsPagingServiceFactory implements Provider<OldInBoundsPagingService<SiteListDataDto>> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public ServiceModule_ProvideSiteInBoundsPagingServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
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
  public OldInBoundsPagingService<SiteListDataDto> get() {
    // Seven provider calls run on every get, left to right; any one that throws stops the rest and
    // the module call.
    return provideSiteInBoundsPagingService(
        module,
        contextProvider.get(),
        eventServiceProvider.get(),
        apiServiceProvider.get(),
        driverPreferencesServiceProvider.get(),
        locationServiceProvider.get(),
        configurationManagerProvider.get(),
        serviceProviderManagerProvider.get());
  }

  public static ServiceModule_ProvideSiteInBoundsPagingServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider) {
    return new ServiceModule_ProvideSiteInBoundsPagingServiceFactory(module, contextProvider, eventServiceProvider, apiServiceProvider, driverPreferencesServiceProvider, locationServiceProvider, configurationManagerProvider, serviceProviderManagerProvider);
  }

  public static OldInBoundsPagingService<SiteListDataDto> provideSiteInBoundsPagingService(ServiceModule instance,
      Context context, MBassador<Event<?>> eventService, ApiService apiService,
      DriverPreferencesService driverPreferencesService, LocationService locationService,
      ConfigurationManager configurationManager, ServiceProviderManager serviceProviderManager) {
    // Context and LocationService are passed through as received; this helper neither stores nor
    // checks them, and only the module's return value is checked.
    OldInBoundsPagingService<SiteListDataDto> service = instance.provideSiteInBoundsPagingService(context, eventService, apiService, driverPreferencesService, locationService, configurationManager, serviceProviderManager);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
