/*
 * Fills a HomePageFragment's dependencies by pulling one value from each of four providers and
 * writing it into the fragment. The first two values go to fields handled through the base class's
 * injector, InjectedFragment_MembersInjector. The other two are assigned directly by the static
 * inject methods here, which other code can also call to set a single field. Because those
 * assignments write the fragment's fields directly, the fields must be visible from this package.
 */
package com.zalvadex.mobile.android.driver.fragment.home;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Both this provider and the next supply an ApplicationDisplayFactory. This one feeds the base
   * class injector, and the next feeds HomePageFragment's own applicationDisplayFactory field.
   * Whether they yield the same object depends on how they were bound.
   */
  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider2;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public HomePageFragment_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider2,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.applicationDisplayFactoryProvider2 = applicationDisplayFactoryProvider2;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Takes arguments in the same order as the constructor, so swapping the two display factory
   * providers would swap which field each one fills.
   */
  public static MembersInjector<HomePageFragment> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider2,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new HomePageFragment_MembersInjector(systemServiceLocatorProvider, applicationDisplayFactoryProvider, applicationDisplayFactoryProvider2, viewModelFactoryProvider);
  }

  public static void injectApplicationDisplayFactory(HomePageFragment instance,
      ApplicationDisplayFactory applicationDisplayFactory) {
    // Assigns without any null check, so a null argument is stored as is.
    instance.applicationDisplayFactory = applicationDisplayFactory;
  }

  public static void injectViewModelFactory(HomePageFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Calls get() on every provider each time it runs and fills the base class values before the
   * subclass fields. If a provider throws, the fragment is left with only the earlier values set.
   */
  @Override
  public void injectMembers(HomePageFragment instance) {
    InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider2.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
