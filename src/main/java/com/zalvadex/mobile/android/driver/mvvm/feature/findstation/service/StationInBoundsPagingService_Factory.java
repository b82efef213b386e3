/*
 * Builds a new StationInBoundsPagingService on each get() call from four stored providers: the
 * stations API client, driver preferences, service provider manager and event bus. All four
 * constructor parameters are typed, so the compiler checks each one, unlike the raw parameters in
 * SiteInBoundsPagingService_Factory.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service;

import com.zalvadex.mobile.core.client.KotlinStationsApiService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class StationInBoundsPagingService_Factory implements Provider {
  public final Provider<KotlinStationsApiService> stationApiServiceProvider;

  public final Provider<DriverPreferencesService> preferencesServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<MBassador<Event<?>>> eventBusProvider;

  public StationInBoundsPagingService_Factory(
      Provider<KotlinStationsApiService> stationApiServiceProvider,
      Provider<DriverPreferencesService> preferencesServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<MBassador<Event<?>>> eventBusProvider) {
    this.stationApiServiceProvider = stationApiServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public final Object get() {
    // Providers are read left to right, once each. A provider that throws leaves the later ones
    // uncalled, and nothing is built.
    return new StationInBoundsPagingService(stationApiServiceProvider.get(), preferencesServiceProvider.get(), serviceProviderManagerProvider.get(), eventBusProvider.get());
  }
}
