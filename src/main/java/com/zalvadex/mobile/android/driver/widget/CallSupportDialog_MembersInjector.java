/*
 * Fills CallSupportDialog's two package-private locator fields for Dagger. It holds one Provider
 * for each locator. injectMembers takes an instance from each and assigns it directly, system
 * locator first, then application locator. The static setters allow one field to be assigned when
 * an instance is already in hand.
 */
package com.zalvadex.mobile.android.driver.widget;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallSupportDialog_MembersInjector implements MembersInjector<CallSupportDialog> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public CallSupportDialog_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  /**
   * This static factory returns a new injector around the two providers; it adds no caching or
   * other behavior.
   */
  public static MembersInjector<CallSupportDialog> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new CallSupportDialog_MembersInjector(systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(CallSupportDialog instance) {
    // Each call to injectMembers asks both providers again, so what the dialog receives depends on
    // how those providers are bound.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  /**
   * The field is written directly, so it must stay non-private and in the same package as the
   * dialog.
   */
  public static void injectSystemServiceLocator(CallSupportDialog instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  public static void injectApplicationServiceLocator(CallSupportDialog instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
