/*
 * Dagger members injector that fills MainActivity's injected fields from providers passed in at
 * construction. injectMembers takes one value from each provider and writes it to the instance.
 * The locator type appears twice because the InjectedActivity base class and MainActivity each
 * declare a field named applicationServiceLocator, and each of those fields gets its own provider.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Second provider of the same locator type, used only for MainActivity's own field through
   * injectApplicationServiceLocator.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  public MainActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider2 = applicationServiceLocatorProvider2;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor; swapping the two
   * locator providers would swap which field each one fills.
   */
  public static MembersInjector<MainActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new MainActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The superclass field is hidden by the activity's own field of the same name
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    // Each get() asks its provider for a value at injection time; whether two calls return the
    // same object depends on the provider's binding, not on this class.
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    // Runs last and fills MainActivity's own applicationServiceLocator, the field that a
    // MainActivity-typed reference resolves to, after the base field was set through the cast
    // above.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }

  /**
   * Public and static, so the subclass field can be set on its own without running the other
   * injections.
   */
  public static void injectApplicationServiceLocator(MainActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
