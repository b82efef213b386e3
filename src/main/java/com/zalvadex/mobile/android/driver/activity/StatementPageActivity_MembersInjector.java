/*
 * Fills the dependency fields of a StatementPageActivity from five providers. The providers are
 * fixed at construction, either directly or through create. Each injectMembers call asks every
 * provider for one value and writes it into the activity, so injection must finish before any code
 * reads those fields. The application service locator is written twice from two different
 * providers, and the second write comes last.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StatementPageActivity_MembersInjector implements MembersInjector<StatementPageActivity> {
  /**
   * Source for the first write, which goes through the InjectedActivity view of the activity. A
   * second provider of the same type follows in activityServiceLocatorProvider.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Supplies the value written last by injectMembers, through injectApplicationServiceLocator.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> activityServiceLocatorProvider;

  public StatementPageActivity_MembersInjector(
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

  public static MembersInjector<StatementPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> activityServiceLocatorProvider) {
    return new StatementPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, activityServiceLocatorProvider);
  }

  /**
   * A static helper that sets this single field without building the whole injector. It writes
   * through the activity's own static type.
   */
  public static void injectApplicationServiceLocator(StatementPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * The cast sends the first write to the field as InjectedActivity declares it. The final call
   * writes through StatementPageActivity's type, so if that class declares its own field of this
   * name both fields are filled. Otherwise the second value replaces the first.
   */
  @Override
  public void injectMembers(StatementPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    injectApplicationServiceLocator(instance, activityServiceLocatorProvider.get());
  }
}
