/*
 * Fills the configurationManager field of an existing NearestStationView from a provider, through
 * Dagger's MembersInjector interface.
 */
package com.zalvadex.mobile.android.driver.view.neareststation;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearestStationView_MembersInjector implements MembersInjector<NearestStationView> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public NearestStationView_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<NearestStationView> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new NearestStationView_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(NearestStationView instance) {
    // The provider is asked again on every injection, so two views share a ConfigurationManager
    // only if the provider returns the same one.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(NearestStationView instance,
      ConfigurationManager configurationManager) {
    // Writes the field directly, so it must stay visible to this package.
    instance.configurationManager = configurationManager;
  }
}
