/*
 * Sets FavoritePageFragment's injected fields from three providers stored at construction.
 * injectMembers first fills the two fields declared by the injected-fragment base through
 * InjectedFragment_MembersInjector, then fills the page's own service-locator field. It asks each
 * provider for its value only at that moment. The static setter lets the page's field be set on
 * its own, without the providers.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritePageFragment_MembersInjector implements MembersInjector<FavoritePageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public FavoritePageFragment_MembersInjector(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  /**
   * Same as the constructor; the providers are stored but not called, so nothing is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<FavoritePageFragment> create(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new FavoritePageFragment_MembersInjector(systemServiceLocatorProvider, applicationDisplayFactoryProvider, applicationServiceLocatorProvider);
  }

  public static void injectApplicationServiceLocator(FavoritePageFragment instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * Base-class fields go in before the subclass field. Every call asks the providers again, so
   * whether instances are shared depends on their bindings.
   */
  @Override
  public void injectMembers(FavoritePageFragment instance) {
    InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }
}
