/*
 * Sets the two service-locator fields of a RegisterPaymentPageFragment through Dagger's
 * MembersInjector contract. injectMembers gets one value from each Provider and passes it to a
 * static helper that only assigns the field.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPaymentPageFragment_MembersInjector implements MembersInjector<RegisterPaymentPageFragment> {
  /**
   * Its value is fetched on each injectMembers call, not when this injector is built, so the
   * Provider may be created before the locator exists.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public RegisterPaymentPageFragment_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<RegisterPaymentPageFragment> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new RegisterPaymentPageFragment_MembersInjector(applicationServiceLocatorProvider, systemServiceLocatorProvider);
  }

  @Override
  public void injectMembers(RegisterPaymentPageFragment instance) {
    // The application locator is assigned first, then the system locator. A Provider that throws
    // on the second call leaves the first field already set.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(RegisterPaymentPageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(RegisterPaymentPageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
