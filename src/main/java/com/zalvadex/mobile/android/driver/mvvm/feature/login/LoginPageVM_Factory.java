/*
 * Creates LoginPageVM objects on demand. The four Providers given to the constructor are stored,
 * and get() pulls one value from each and passes them, in the same order, to the view model
 * constructor.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.login;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class LoginPageVM_Factory implements Provider<LoginPageVM> {
  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  /**
   * Same Event<?> bus parameterisation as HomePageVM_Factory uses, so the same bus Provider type
   * fits both.
   */
  public final Provider<MBassador<Event<?>>> messageBusProvider;

  public final Provider<SystemPreferencesService> systemPreferencesServiceProvider;

  public LoginPageVM_Factory(Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MBassador<Event<?>>> messageBusProvider,
      Provider<SystemPreferencesService> systemPreferencesServiceProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.messageBusProvider = messageBusProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
  }

  @SuppressWarnings("generics")
  @Override
  public final LoginPageVM get() {
    // Nothing is cached, so every call yields a fresh LoginPageVM and asks all four Providers
    // again: configuration, then authentication, then bus, then preferences.
    return new LoginPageVM(configurationManagerProvider.get(), authenticationServiceProvider.get(), messageBusProvider.get(), systemPreferencesServiceProvider.get());
  }
}
