/*
 * Sets the two service-locator fields of a RegisterMonerisPaymentPageFragment through Dagger's
 * MembersInjector contract. Each static helper only assigns its field, so it can also be called
 * alone.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterMonerisPaymentPageFragment_MembersInjector implements MembersInjector<RegisterMonerisPaymentPageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  /**
   * Unlike the sibling injectors, this one takes the system locator Provider first. Callers of the
   * constructor and of create must pass arguments in that order, since both parameters are
   * Providers and a swap only fails at runtime.
   */
  public RegisterMonerisPaymentPageFragment_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  public static MembersInjector<RegisterMonerisPaymentPageFragment> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new RegisterMonerisPaymentPageFragment_MembersInjector(systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(RegisterMonerisPaymentPageFragment instance) {
    // The system locator is assigned before the application locator. Neither assignment depends on
    // the other, so the order does not change the result.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(
      RegisterMonerisPaymentPageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(RegisterMonerisPaymentPageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
