/*
 * Injects a StationSocketPageActivity with five dependencies: an application service locator, a
 * display factory, an Android injector, a system service locator, and a second application service
 * locator. The providers are captured once at construction. Each injectMembers call then reads one
 * value from each provider in a fixed order and assigns it to the activity.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StationSocketPageActivity_MembersInjector implements MembersInjector<StationSocketPageActivity> {
  /**
   * Feeds the write made through the InjectedActivity type. It is kept apart from
   * activityServiceLocatorProvider, even though both have the same type.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Its value is assigned last, after the other four fields, through the static helper below.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> activityServiceLocatorProvider;

  public StationSocketPageActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> activityServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.activityServiceLocatorProvider = activityServiceLocatorProvider;
  }

  public static MembersInjector<StationSocketPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> activityServiceLocatorProvider) {
    // Gives the same result as calling the constructor directly; the five providers are passed
    // through unchanged.
    return new StationSocketPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, activityServiceLocatorProvider);
  }

  /**
   * Public and static so a caller can set just this field. The assignment resolves against
   * StationSocketPageActivity's declared type.
   */
  public static void injectApplicationServiceLocator(StationSocketPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * The first assignment goes through the InjectedActivity type and the last through the
   * activity's own type. If the activity declares a field with the same name, each field gets its
   * own provider's value. If it does not, the second value overwrites the first.
   */
  @Override
  public void injectMembers(StationSocketPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    injectApplicationServiceLocator(instance, activityServiceLocatorProvider.get());
  }
}
