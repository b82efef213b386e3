/*
 * Fills a MemberWalletsPageActivity's injected fields from five Providers, calling each provider
 * once per injectMembers call. The application service locator arrives twice. One copy is stored
 * through an InjectedActivity cast into the field declared there, which the activity's own
 * same-named field hides. The other goes through injectApplicationServiceLocator into the
 * activity's field, so both declarations end up holding a locator.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MemberWalletsPageActivity_MembersInjector implements MembersInjector<MemberWalletsPageActivity> {
  /**
   * Supplies the locator for the field declared on InjectedActivity.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Supplies the locator for the field declared on the activity itself. That field hides the
   * InjectedActivity one.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public MemberWalletsPageActivity_MembersInjector(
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
   * Static factory that builds the same injector as the constructor, with the providers in the
   * same order.
   */
  public static MembersInjector<MemberWalletsPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new MemberWalletsPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2);
  }

  /**
   * Each call gets fresh values from every provider. The activity calls this through
   * component().inject before it reads any of these fields.
   */
  @Override
  public void injectMembers(MemberWalletsPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    // This and the next two assignments fill fields the activity inherits rather than declares.
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    // Writes the activity's own locator field, which onCreate and onResume read.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }

  /**
   * Static, and writes only the activity's declared field, leaving the InjectedActivity field
   * untouched.
   */
  public static void injectApplicationServiceLocator(
      MemberWalletsPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
