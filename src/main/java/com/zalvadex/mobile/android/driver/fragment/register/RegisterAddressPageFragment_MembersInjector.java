/*
 * Sets two service locators on a RegisterAddressPageFragment: the driver application's locator and
 * the Android system one. injectMembers pulls one value from each provider and assigns it through
 * the static inject methods. Those methods write the fragment's fields directly, so the fields
 * must be visible in this package.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterAddressPageFragment_MembersInjector implements MembersInjector<RegisterAddressPageFragment> {
  /**
   * Supplies the fragment's applicationServiceLocator field. The constructor and create both take
   * it first, before the system locator provider.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public RegisterAddressPageFragment_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<RegisterAddressPageFragment> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new RegisterAddressPageFragment_MembersInjector(applicationServiceLocatorProvider, systemServiceLocatorProvider);
  }

  public static void injectApplicationServiceLocator(RegisterAddressPageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    // Stores the argument without a null check, so a null is kept as is.
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(RegisterAddressPageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  /**
   * Sets the application locator before the system locator. If the second provider throws, the
   * fragment has only the first field filled.
   */
  @Override
  public void injectMembers(RegisterAddressPageFragment instance) {
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }
}
