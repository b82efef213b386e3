/*
 * Dagger member injector for the messaging service. It holds one provider per injected field, and
 * injectMembers reads each provider and assigns the result straight to the service's
 * package-visible fields. The static inject methods let a caller set a single field without an
 * injector instance.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZalvadexFirebaseMessagingService_MembersInjector implements MembersInjector<ZalvadexFirebaseMessagingService> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public ZalvadexFirebaseMessagingService_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<ZalvadexFirebaseMessagingService> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new ZalvadexFirebaseMessagingService_MembersInjector(
        applicationServiceLocatorProvider, systemServiceLocatorProvider);
  }

  @Override
  public void injectMembers(ZalvadexFirebaseMessagingService instance) {
    // Each call asks the providers again, so whether the service gets a shared or a fresh locator
    // depends on how each provider is bound.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(
      ZalvadexFirebaseMessagingService instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    // Direct field assignment works because the field is not private and this class is in the same
    // package.
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(
      ZalvadexFirebaseMessagingService instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
