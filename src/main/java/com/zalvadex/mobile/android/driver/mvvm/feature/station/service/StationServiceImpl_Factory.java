/*
 * Builds StationServiceImpl instances by constructor injection from a stations API service and the
 * driver preferences service. get() resolves both providers on every call and hands the results to
 * newInstance, which calls the constructor. create only wraps the two providers and resolves
 * nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service;

import com.zalvadex.mobile.core.client.KotlinStationsApiService;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

public final class StationServiceImpl_Factory implements Provider<StationServiceImpl> {
  private final Provider<KotlinStationsApiService> stationsApiServiceProvider;

  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  public StationServiceImpl_Factory(
      Provider<KotlinStationsApiService> stationsApiServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider) {
    this.stationsApiServiceProvider = stationsApiServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
  }

  @Override
  public StationServiceImpl get() {
    // Each call builds a new StationServiceImpl. Sharing one instance would have to come from
    // scoping around this factory, not from the factory itself.
    return newInstance(stationsApiServiceProvider.get(), driverPreferencesServiceProvider.get());
  }

  public static StationServiceImpl_Factory create(
      Provider<KotlinStationsApiService> stationsApiServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider) {
    return new StationServiceImpl_Factory(stationsApiServiceProvider, driverPreferencesServiceProvider);
  }

  /**
   * Usable without any providers when both arguments are already at hand.
   */
  public static StationServiceImpl newInstance(KotlinStationsApiService stationsApiService,
      DriverPreferencesService driverPreferencesService) {
    return new StationServiceImpl(stationsApiService, driverPreferencesService);
  }
}
