/*
 * Sets RegisterPageFragment's two injected fields, its system and application service locators,
 * from providers stored at construction. Unlike the two page injectors, it has no display-factory
 * provider. It also sets the system locator through its own static setter rather than the shared
 * fragment injector. injectMembers asks each provider once per call.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPageFragment_MembersInjector implements MembersInjector<RegisterPageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public RegisterPageFragment_MembersInjector(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  /**
   * Stores the providers without calling them; values are resolved in injectMembers.
   */
  public static MembersInjector<RegisterPageFragment> create(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new RegisterPageFragment_MembersInjector(systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  public static void injectApplicationServiceLocator(RegisterPageFragment instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * Assigns the field directly on the register fragment, so that field must be visible to this
   * package.
   */
  public static void injectSystemServiceLocator(RegisterPageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  /**
   * The system locator is set before the application locator, and both come fresh from their
   * providers on each call.
   */
  @Override
  public void injectMembers(RegisterPageFragment instance) {
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }
}
