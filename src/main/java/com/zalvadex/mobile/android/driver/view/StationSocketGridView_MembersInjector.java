/*
 * Fills the two @Inject fields of StationSocketGridView from Dagger providers. create builds an
 * instance from the two providers. injectMembers asks each provider for a value on every call,
 * first the authentication service and then the configuration manager, and writes the values
 * through the static helpers. The helpers assign the view's package-private fields directly, so
 * those fields must stay non-private and in this package for these assignments to compile. The
 * helpers can also be called with a ready value and no provider.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationSocketGridView_MembersInjector implements MembersInjector<StationSocketGridView> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public StationSocketGridView_MembersInjector(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<StationSocketGridView> create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new StationSocketGridView_MembersInjector(authenticationServiceProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(StationSocketGridView instance) {
    // get() runs again for each injected view, so each view receives whatever the provider yields
    // at that moment.
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectAuthenticationService(StationSocketGridView instance, AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectConfigurationManager(StationSocketGridView instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
