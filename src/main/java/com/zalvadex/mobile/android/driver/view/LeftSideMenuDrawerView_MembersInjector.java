/*
 * Assigns the two injected service locators of LeftSideMenuDrawerView. The constructor and create
 * only keep the providers. injectMembers fetches a value from each provider on every call and
 * writes both fields, and the two static methods each set one field from a supplied value. Since
 * the fields are written directly, they must be visible from this package.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeftSideMenuDrawerView_MembersInjector
    implements MembersInjector<LeftSideMenuDrawerView> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public LeftSideMenuDrawerView_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  public static MembersInjector<LeftSideMenuDrawerView> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new LeftSideMenuDrawerView_MembersInjector(
        systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(LeftSideMenuDrawerView instance) {
    // Both providers are queried on every call, so injecting twice may replace the earlier
    // instances, depending on the providers' scope.
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
  }

  public static void injectSystemServiceLocator(
      LeftSideMenuDrawerView instance, AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  public static void injectApplicationServiceLocator(
      LeftSideMenuDrawerView instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
