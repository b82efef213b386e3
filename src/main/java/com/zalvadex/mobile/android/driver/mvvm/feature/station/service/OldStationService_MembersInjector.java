/*
 * Fills the four dependency fields of an existing OldStationService: driver preferences,
 * configuration manager, favourite service and display factory. Unlike the fragment injectors next
 * to it, it calls no base-class injector, so injectMembers assigns every field through this
 * class's own static setters. The providers are captured once, by the constructor or create.
 * Values are fetched only when injectMembers is called, once for each instance injected, so two
 * services may or may not share objects depending on how each binding is scoped.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.OldFavouriteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OldStationService_MembersInjector implements MembersInjector<OldStationService> {
  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Supplies an OldFavouriteService, which injectFavoriteService writes into the service's
   * favoriteService field.
   */
  private final Provider<OldFavouriteService> favoriteServiceProvider;

  private final Provider<ApplicationDisplayFactory> displayFactoryProvider;

  public OldStationService_MembersInjector(
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OldFavouriteService> favoriteServiceProvider,
      Provider<ApplicationDisplayFactory> displayFactoryProvider) {
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
    this.displayFactoryProvider = displayFactoryProvider;
  }

  public static MembersInjector<OldStationService> create(
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OldFavouriteService> favoriteServiceProvider,
      Provider<ApplicationDisplayFactory> displayFactoryProvider) {
    return new OldStationService_MembersInjector(driverPreferencesServiceProvider, configurationManagerProvider, favoriteServiceProvider, displayFactoryProvider);
  }

  @Override
  public void injectMembers(OldStationService instance) {
    // Fields are assigned in declaration order. None of the writes reads another field, so the
    // order only matters if a provider's get() throws, which leaves the later fields unset.
    injectDriverPreferencesService(instance, driverPreferencesServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectFavoriteService(instance, favoriteServiceProvider.get());
    injectDisplayFactory(instance, displayFactoryProvider.get());
  }

  /**
   * Each of the four static setters assigns one field directly. These fields must therefore be
   * visible from this package, and a null value is stored without complaint.
   */
  public static void injectDriverPreferencesService(OldStationService instance,
      DriverPreferencesService driverPreferencesService) {
    instance.driverPreferencesService = driverPreferencesService;
  }

  public static void injectConfigurationManager(OldStationService instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectFavoriteService(OldStationService instance,
      OldFavouriteService favoriteService) {
    instance.favoriteService = favoriteService;
  }

  public static void injectDisplayFactory(OldStationService instance,
      ApplicationDisplayFactory displayFactory) {
    instance.displayFactory = displayFactory;
  }
}
