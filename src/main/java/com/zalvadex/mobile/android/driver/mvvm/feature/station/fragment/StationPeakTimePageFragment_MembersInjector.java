/*
 * Sets the three injectable fields of an existing StationPeakTimePageFragment from providers that
 * were kept since construction. injectMembers resolves each provider at call time and writes the
 * results in order. The system service locator and display factory go through the shared setters
 * of InjectedFragment_MembersInjector, and then the view model factory goes through this class's
 * own static setter. Unlike the details and sockets page injectors, it has no page-specific extra
 * dependency.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationPeakTimePageFragment_MembersInjector implements MembersInjector<StationPeakTimePageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public StationPeakTimePageFragment_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<StationPeakTimePageFragment> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new StationPeakTimePageFragment_MembersInjector(systemServiceLocatorProvider, applicationDisplayFactoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(StationPeakTimePageFragment instance) {
    // Providers are read only inside injectMembers. If one get() throws, the fields written after
    // it keep whatever they held before, since nothing is rolled back.
    InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Being static, it sets this one field without needing a built injector, and it stores a null
   * argument without a check.
   */
  public static void injectViewModelFactory(StationPeakTimePageFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
