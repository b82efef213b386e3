/*
 * Fills the injectable fields of an already-built StationDetailsPageFragment from four providers,
 * so the fragment receives its dependencies without a constructor that takes them. The providers
 * are stored once, by the constructor or create. Each injectMembers call asks every provider for a
 * value and writes it in. The two base-fragment fields go first, through
 * InjectedFragment_MembersInjector, and then the view model factory and the API service go through
 * this class's own static setters. Those setters can also be called directly to set a single
 * field.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationDetailsPageFragment_MembersInjector implements MembersInjector<StationDetailsPageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  public StationDetailsPageFragment_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ApiService> apiServiceProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<StationDetailsPageFragment> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ApiService> apiServiceProvider) {
    return new StationDetailsPageFragment_MembersInjector(systemServiceLocatorProvider, applicationDisplayFactoryProvider, viewModelFactoryProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(StationDetailsPageFragment instance) {
    // Base-fragment fields are written before the page's own, and each get() runs here at
    // injection time, not when this injector was built. If a get() throws, the fields after it
    // stay unset, because the writes run one at a time with no rollback.
    InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must be visible from this package, and a null
   * argument is stored as is with no check.
   */
  public static void injectViewModelFactory(StationDetailsPageFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApiService(StationDetailsPageFragment instance,
      ApiService apiService) {
    instance.apiService = apiService;
  }
}
