/*
 * Supplies MemberPageVM instances. Four Providers are captured by the constructor, and each get()
 * resolves all of them and constructs the view model from the results, with nothing kept between
 * calls.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.member;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService;

import javax.inject.Provider;

public final class MemberPageVM_Factory implements Provider<MemberPageVM> {
  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<OldCustomerDetailService> oldCustomerDetailServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<SystemPreferencesService> systemPreferencesServiceProvider;

  /**
   * The arguments are stored without checks, so a null Provider only shows up as a
   * NullPointerException on the first get().
   */
  public MemberPageVM_Factory(Provider<AuthenticationService> authenticationServiceProvider,
      Provider<OldCustomerDetailService> oldCustomerDetailServiceProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<SystemPreferencesService> systemPreferencesServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.oldCustomerDetailServiceProvider = oldCustomerDetailServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.systemPreferencesServiceProvider = systemPreferencesServiceProvider;
  }

  @SuppressWarnings("generics")
  @Override
  public final MemberPageVM get() {
    // The argument order is authentication, customer details, configuration, system preferences,
    // and it must stay aligned with MemberPageVM's constructor. LoginPageVM takes three of the
    // same types in a different order, so the two cannot be copied across.
    return new MemberPageVM(authenticationServiceProvider.get(), oldCustomerDetailServiceProvider.get(), configurationManagerProvider.get(), systemPreferencesServiceProvider.get());
  }
}
