/*
 * Exposes CarModelManufacturerServiceImpl under the CarModelManufacturerService interface through
 * VehicleModule. get() resolves the implementation from its provider and passes it to the static
 * provideCarModelManufacturerService, which null-checks what the module returns. This holder
 * caches nothing, so the number of Impl instances depends on that provider.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VehicleModule_ProvideCarModelManufacturerServiceFactory implements Provider<CarModelManufacturerService> {
  private final VehicleModule module;

  /**
   * Yields the concrete implementation, resolved on every get() call before the module sees it.
   */
  private final Provider<CarModelManufacturerServiceImpl> carModelManufacturerServiceProvider;

  public VehicleModule_ProvideCarModelManufacturerServiceFactory(
      VehicleModule module,
      Provider<CarModelManufacturerServiceImpl> carModelManufacturerServiceProvider) {
    this.module = module;
    this.carModelManufacturerServiceProvider = carModelManufacturerServiceProvider;
  }

  @Override
  public CarModelManufacturerService get() {
    return provideCarModelManufacturerService(module, carModelManufacturerServiceProvider.get());
  }

  public static VehicleModule_ProvideCarModelManufacturerServiceFactory create(
      VehicleModule module,
      Provider<CarModelManufacturerServiceImpl> carModelManufacturerServiceProvider) {
    return new VehicleModule_ProvideCarModelManufacturerServiceFactory(module, carModelManufacturerServiceProvider);
  }

  /**
   * The module receives the Impl and returns the interface type; this method only adds the call to
   * Preconditions.checkNotNullFromProvides.
   */
  public static CarModelManufacturerService provideCarModelManufacturerService(
      VehicleModule module, CarModelManufacturerServiceImpl carModelManufacturerService) {
    CarModelManufacturerService service = module.provideCarModelManufacturerService(carModelManufacturerService);
    // Throws NullPointerException if the module returns null, so consumers of the interface never
    // get null from here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
