/*
 * Fills FilterPageActivity's injected fields from five providers held by one injector instance,
 * which create builds. injectMembers calls get on each provider once per call and assigns the
 * results to the activity in a fixed order, so each injection takes whatever each provider returns
 * at that moment. The application service locator is written twice, once through the
 * InjectedActivity type and once through FilterPageActivity's type by
 * injectApplicationServiceLocator, and the two writes use different providers.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FilterPageActivity_MembersInjector implements MembersInjector<FilterPageActivity> {
  /**
   * Its value is assigned to the field as seen through InjectedActivity, by the cast in
   * injectMembers.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * This has the same type as applicationServiceLocatorProvider but is a separate provider, and it
   * feeds only injectApplicationServiceLocator.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> driverServiceLocatorProvider;

  public FilterPageActivity_MembersInjector(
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
   * Takes the same five providers in the same order as the constructor and only wraps them, so
   * nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<FilterPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> driverServiceLocatorProvider) {
    return new FilterPageActivity_MembersInjector(applicationServiceLocatorProvider,
        applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider,
        driverServiceLocatorProvider);
  }

  /**
   * Static, so a value can be set on an activity without building an injector; the assignment goes
   * through FilterPageActivity's type rather than InjectedActivity's.
   */
  public static void injectApplicationServiceLocator(FilterPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  @Override
  public void injectMembers(FilterPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    // Runs last, so if both writes reach the same field, the value from
    // driverServiceLocatorProvider is the one that remains.
    injectApplicationServiceLocator(instance, driverServiceLocatorProvider.get());
  }
}
