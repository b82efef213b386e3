/*
 * Sets the two service-locator fields of a RegisterCardPageFragment from providers. injectMembers
 * takes one instance from each provider and assigns the application locator first, then the system
 * locator. create is a factory that only wraps the constructor. The static inject methods write a
 * single field directly, so those fields must stay accessible from this package.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterCardPageFragment_MembersInjector
    implements MembersInjector<RegisterCardPageFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public RegisterCardPageFragment_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<RegisterCardPageFragment> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new RegisterCardPageFragment_MembersInjector(
        applicationServiceLocatorProvider, systemServiceLocatorProvider);
  }

  @Override
  public void injectMembers(RegisterCardPageFragment instance) {
    // The order matters only if a provider depends on the other; each field is written
    // independently.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(
      RegisterCardPageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(
      RegisterCardPageFragment instance, AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
