/*
 * Sets FindStationPageFragment's injected fields from four providers stored at construction.
 * injectMembers fills the two base-fragment fields through InjectedFragment_MembersInjector, then
 * the page's service locator and its RecentService. Each provider is asked for a value only when
 * injection runs. The two static setters assign a single field each and are reused by
 * injectMembers.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.RecentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindStationPageFragment_MembersInjector implements MembersInjector<FindStationPageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  /**
   * The extra dependency this page needs beyond the favourite page's set, used for the
   * recent-items service field.
   */
  private final Provider<RecentService> recentServiceProvider;

  public FindStationPageFragment_MembersInjector(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, Provider<RecentService> recentServiceProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.recentServiceProvider = recentServiceProvider;
  }

  /**
   * Only stores the providers; no provider is called until injectMembers.
   */
  public static MembersInjector<FindStationPageFragment> create(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, Provider<RecentService> recentServiceProvider) {
    return new FindStationPageFragment_MembersInjector(systemServiceLocatorProvider, applicationDisplayFactoryProvider, applicationServiceLocatorProvider, recentServiceProvider);
  }

  public static void injectApplicationServiceLocator(FindStationPageFragment instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * Plain field assignment, so the fragment's recentService field must not be private.
   */
  public static void injectRecentService(FindStationPageFragment instance, RecentService recentService) {
    instance.recentService = recentService;
  }

  /**
   * Base fields go first, then the subclass fields in declaration order. Every call asks all four
   * providers again.
   */
  @Override
  public void injectMembers(FindStationPageFragment instance) {
    InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectRecentService(instance, recentServiceProvider.get());
  }
}
