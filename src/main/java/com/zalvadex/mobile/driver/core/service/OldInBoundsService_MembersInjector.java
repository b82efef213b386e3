/*
 * Fills the three injectable fields of an OldInBoundsService after it has been built. It holds one
 * provider per field; injectMembers resolves each provider and writes the result straight into the
 * matching public field, and the static inject methods set a single field.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ServiceProviderManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OldInBoundsService_MembersInjector
    implements MembersInjector<OldInBoundsService> {
  private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public OldInBoundsService_MembersInjector(
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  /**
   * Each call resolves every provider again, so injecting the same instance twice overwrites all
   * three fields with freshly provided values.
   */
  @Override
  public void injectMembers(OldInBoundsService instance) {
    injectServiceProviderManager(instance, serviceProviderManagerProvider.get());
    injectDriverPreferencesService(instance, driverPreferencesServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<OldInBoundsService> create(
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new OldInBoundsService_MembersInjector(
        serviceProviderManagerProvider, driverPreferencesServiceProvider, configurationManagerProvider);
  }

  /**
   * Writes the field directly, which needs the target field to be non-private and in this package.
   */
  public static void injectServiceProviderManager(
      OldInBoundsService instance, ServiceProviderManager serviceProviderManager) {
    instance.serviceProviderManager = serviceProviderManager;
  }

  public static void injectDriverPreferencesService(
      OldInBoundsService instance, DriverPreferencesService driverPreferencesService) {
    instance.driverPreferencesService = driverPreferencesService;
  }

  public static void injectConfigurationManager(
      OldInBoundsService instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
