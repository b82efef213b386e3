/*
 * Injects the dependencies of a CardPageActivity through Dagger's MembersInjector contract, using
 * five providers captured at construction. Each injectMembers call pulls one value per provider
 * and assigns it in order. Only the application service locator is written twice: first through
 * the InjectedActivity cast, then through the static helper. The system service locator is
 * assigned once, directly through CardPageActivity's own type.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CardPageActivity_MembersInjector implements MembersInjector<CardPageActivity> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * The only doubled provider in this injector. It feeds the final write of the application
   * service locator.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  public CardPageActivity_MembersInjector(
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
   * Mirrors the constructor argument for argument. The two locator providers of the same type must
   * not be swapped.
   */
  public static MembersInjector<CardPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new CardPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2);
  }

  public static void injectApplicationServiceLocator(CardPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * The application service locator gets its first value through the InjectedActivity cast. Its
   * last value comes from injectApplicationServiceLocator, so a field reached by both writes keeps
   * the second provider's value.
   */
  @Override
  public void injectMembers(CardPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();

    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();

    instance.androidInjector = androidInjectorProvider.get();

    // Unlike the other locator, this one has no cast and no helper, so a single assignment through
    // CardPageActivity's type fills it.
    instance.systemServiceLocator = systemServiceLocatorProvider.get();

    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }
}
