/*
 * Builds a new StationInBoundsService on each get() call from four stored providers: driver
 * preferences, service provider manager, configuration manager and the stations API client. Here
 * the API client is passed last, whereas SiteInBoundsService_Factory passes its API client first.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service;

import com.zalvadex.mobile.core.client.KotlinStationsApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

public final class StationInBoundsService_Factory implements Provider {
  public final Provider<DriverPreferencesService> preferencesServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<KotlinStationsApiService> stationApiServiceProvider;

  public StationInBoundsService_Factory(
      Provider<DriverPreferencesService> preferencesServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<KotlinStationsApiService> stationApiServiceProvider) {
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.stationApiServiceProvider = stationApiServiceProvider;
  }

  @Override
  public final Object get() {
    // Only the order of these calls decides which value lands in which constructor slot and which
    // provider runs first. Reordering the fields has no effect on either.
    return new StationInBoundsService(preferencesServiceProvider.get(), serviceProviderManagerProvider.get(), configurationManagerProvider.get(), stationApiServiceProvider.get());
  }
}
