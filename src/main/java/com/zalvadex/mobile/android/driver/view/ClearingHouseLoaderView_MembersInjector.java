/*
 * Injects the two service locators into a ClearingHouseLoaderView, which init triggers through the
 * application component. Each provider is asked for a value on every injectMembers call. The
 * static inject methods assign the fields directly, so they also work without an injector
 * instance.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClearingHouseLoaderView_MembersInjector implements MembersInjector<ClearingHouseLoaderView> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public ClearingHouseLoaderView_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  public static MembersInjector<ClearingHouseLoaderView> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new ClearingHouseLoaderView_MembersInjector(systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(ClearingHouseLoaderView instance) {
    // Both locators are set here, before init goes on to read the gateway type and later calls
    // reach the API service.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(ClearingHouseLoaderView instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(ClearingHouseLoaderView instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
