/*
 * Injects four dependencies into an already-created StationSocketsPageFragment, one of them a
 * StationSocketsRecyclerAdapter. The providers are captured by the constructor or by create, and
 * nothing is resolved until injectMembers runs. That method pulls one value from each provider and
 * writes them in a fixed order. The two base-fragment fields go first via
 * InjectedFragment_MembersInjector, then the view model factory and the sockets adapter via the
 * static setters here.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationSocketsRecyclerAdapter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationSocketsPageFragment_MembersInjector implements MembersInjector<StationSocketsPageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * A new get() is made on every injection. Whether two fragments end up sharing one adapter
   * depends on how this provider's binding is scoped, not on this class.
   */
  private final Provider<StationSocketsRecyclerAdapter> socketsRecyclerAdapterProvider;

  public StationSocketsPageFragment_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<StationSocketsRecyclerAdapter> socketsRecyclerAdapterProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.socketsRecyclerAdapterProvider = socketsRecyclerAdapterProvider;
  }

  public static MembersInjector<StationSocketsPageFragment> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<StationSocketsRecyclerAdapter> socketsRecyclerAdapterProvider) {
    return new StationSocketsPageFragment_MembersInjector(systemServiceLocatorProvider, applicationDisplayFactoryProvider, viewModelFactoryProvider, socketsRecyclerAdapterProvider);
  }

  @Override
  public void injectMembers(StationSocketsPageFragment instance) {
    InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The adapter is written last. Fragment code that reads socketsRecyclerAdapter before
    // injectMembers returns sees whatever the field held beforehand, not the injected adapter.
    injectSocketsRecyclerAdapter(instance, socketsRecyclerAdapterProvider.get());
  }

  public static void injectViewModelFactory(StationSocketsPageFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the package-visible field directly, with no null check, replacing any adapter already
   * there.
   */
  public static void injectSocketsRecyclerAdapter(StationSocketsPageFragment instance,
      StationSocketsRecyclerAdapter socketsRecyclerAdapter) {
    instance.socketsRecyclerAdapter = socketsRecyclerAdapter;
  }
}
