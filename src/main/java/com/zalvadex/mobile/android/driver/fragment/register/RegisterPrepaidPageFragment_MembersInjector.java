/*
 * Fills the two injected locator fields of RegisterPrepaidPageFragment from Dagger providers.
 * Providers are stored at construction and asked for values only when injectMembers runs, so each
 * injection gets whatever the provider supplies at that moment. The static inject methods assign
 * the fields directly, which works because the fields are package-visible and this class shares
 * the package.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class RegisterPrepaidPageFragment_MembersInjector implements MembersInjector<RegisterPrepaidPageFragment> {
  /**
   * Providers are kept instead of resolved values, so nothing is looked up until an instance is
   * injected.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public RegisterPrepaidPageFragment_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<RegisterPrepaidPageFragment> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new RegisterPrepaidPageFragment_MembersInjector(applicationServiceLocatorProvider, systemServiceLocatorProvider);
  }

  @Override
  public void injectMembers(RegisterPrepaidPageFragment instance) {
    // The application locator is assigned first, then the system locator, each from a fresh get
    // call on its provider.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }

  /**
   * Static so the field can be set from a given value without building an injector.
   */
  public static void injectApplicationServiceLocator(
      RegisterPrepaidPageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(
      RegisterPrepaidPageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
