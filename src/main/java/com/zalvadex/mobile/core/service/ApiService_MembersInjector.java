/*
 * Fills the three injectable fields of an already-built ApiService from javax.inject providers.
 * The caller passes providers to create or the constructor, then calls injectMembers once for each
 * ApiService instance. That method reads one value from each provider and hands it to a static
 * inject method, in a fixed order: preferences, configuration manager, encrypter. The static
 * inject methods can also be called on their own to set a single field.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiService_MembersInjector implements MembersInjector<ApiService> {
  /**
   * Held for the life of this injector and read again on every injectMembers call, never cached
   * here.
   */
  private final Provider<SystemPreferencesService> preferencesServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<DataEncrypter> dataEncrypterProvider;

  public ApiService_MembersInjector(Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.dataEncrypterProvider = dataEncrypterProvider;
  }

  public static MembersInjector<ApiService> create(
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    return new ApiService_MembersInjector(
        preferencesServiceProvider, configurationManagerProvider, dataEncrypterProvider);
  }

  @Override
  public void injectMembers(ApiService instance) {
    // Each call runs get() again, so whether two ApiService instances share one object depends on
    // the provider's scope, not on this class.
    injectPreferencesService(instance, preferencesServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectDataEncrypter(instance, dataEncrypterProvider.get());
  }

  public static void injectPreferencesService(
      ApiService instance, SystemPreferencesService preferencesService) {
    // Writes the field directly, so ApiService must keep this field visible to its package (not
    // private) for this line to compile.
    instance.preferencesService = preferencesService;
  }

  public static void injectConfigurationManager(
      ApiService instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectDataEncrypter(
      ApiService instance, DataEncrypter dataEncrypter) {
    instance.dataEncrypter = dataEncrypter;
  }
}
