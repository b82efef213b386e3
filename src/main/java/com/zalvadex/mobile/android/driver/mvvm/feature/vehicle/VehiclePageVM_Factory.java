/*
 * Builds a VehiclePageVM on demand for dependency injection. Five providers are captured at
 * construction, and each get() call asks every provider for its current instance and passes them
 * to the view model constructor in a fixed order.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerCarService;

import javax.inject.Provider;

/**
 * Holds providers rather than service instances, so no dependency is resolved until get() runs.
 */
public final class VehiclePageVM_Factory implements Provider<VehiclePageVM> {
  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<CustomerCarService> customerCarServiceProvider;

  public final Provider<CarModelManufacturerService> carModelManufacturerServiceProvider;

  public final Provider<SystemPreferencesService> systemPreferencesServiceProvider;

  public VehiclePageVM_Factory(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<CustomerCarService> customerCarServiceProvider,
      Provider<CarModelManufacturerService> carModelManufacturerServiceProvider,
      Provider<SystemPreferencesService> systemPreferencesServiceProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.customerCarServiceProvider = customerCarServiceProvider;
    this.carModelManufacturerServiceProvider = carModelManufacturerServiceProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
  }

  @Override
  public VehiclePageVM get() {
    // Argument order must match the VehiclePageVM constructor: configuration, authentication,
    // customer car, manufacturer, then system preferences. Each call builds a new VehiclePageVM.
    return new VehiclePageVM(
        configurationManagerProvider.get(),
        authenticationServiceProvider.get(),
        customerCarServiceProvider.get(),
        carModelManufacturerServiceProvider.get(),
        systemPreferencesServiceProvider.get());
  }
}
