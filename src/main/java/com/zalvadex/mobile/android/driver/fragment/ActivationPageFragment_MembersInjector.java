/*
 * A Dagger MembersInjector that fills the activation fragment's injected fields. It holds one
 * provider per dependency. injectMembers takes a value from each provider, assigns the two
 * inherited fields through the static helpers of InjectedFragment_MembersInjector, and assigns the
 * fragment's own locator through injectApplicationServiceLocator.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast"
})
public final class ActivationPageFragment_MembersInjector implements MembersInjector<ActivationPageFragment> {
  // Providers are stored rather than values, so every injection asks them again; whether get
  // returns a shared or a fresh object depends on the binding's scope.
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public ActivationPageFragment_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  // Static factory that does the same as the constructor.
  public static MembersInjector<ActivationPageFragment> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new ActivationPageFragment_MembersInjector(systemServiceLocatorProvider, applicationDisplayFactoryProvider, applicationServiceLocatorProvider);
  }

  // The inherited fields are assigned before the fragment's own field, superclass first.
  @Override
  public void injectMembers(ActivationPageFragment instance) {
    InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  // Assigns the field directly, so the field has to stay non-private and visible to this package.
  public static void injectApplicationServiceLocator(ActivationPageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
