/*
 * Fills the injectable fields of an AccountPageActivity from five providers, calling each
 * provider's get() once per injectMembers call. The first four values go straight into fields
 * reached through the instance. The last one goes through injectApplicationServiceLocator, so it
 * lands after the value written through the InjectedActivity cast. The providers are fixed at
 * construction, so one injector can be reused for many activity instances.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AccountPageActivity_MembersInjector implements MembersInjector<AccountPageActivity> {
  /**
   * Its value is written through an InjectedActivity cast, so the assignment targets the field as
   * declared on that superclass.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Same type as applicationServiceLocatorProvider, but its value is written through
   * injectApplicationServiceLocator rather than the cast.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> driverServiceLocatorProvider;

  public AccountPageActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> driverServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.driverServiceLocatorProvider = driverServiceLocatorProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the providers in the same order in which
   * injectMembers uses them.
   */
  public static MembersInjector<AccountPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> driverServiceLocatorProvider) {
    return new AccountPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, driverServiceLocatorProvider);
  }

  /**
   * The parameter is typed as AccountPageActivity, so field access resolves against that type, not
   * against InjectedActivity. If AccountPageActivity declares its own applicationServiceLocator,
   * this writes that field; otherwise it overwrites the one set through the cast.
   */
  public static void injectApplicationServiceLocator(AccountPageActivity instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * Order matters: the cast assignment runs first and injectApplicationServiceLocator runs last.
   * When both writes hit the same field, the driverServiceLocatorProvider value is the one that
   * remains.
   */
  @Override
  public void injectMembers(AccountPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    injectApplicationServiceLocator(instance, driverServiceLocatorProvider.get());
  }
}
