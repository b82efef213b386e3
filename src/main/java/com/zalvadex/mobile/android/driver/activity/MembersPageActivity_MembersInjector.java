/*
 * Fills a MembersPageActivity's injected fields from five Providers, calling each provider once
 * per injectMembers call. The application service locator is stored twice. One copy goes through
 * an InjectedActivity cast into the field declared there. The other goes into the activity's own
 * same-named field, which hides the first, so both declarations hold a locator.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MembersPageActivity_MembersInjector implements MembersInjector<MembersPageActivity> {
  /**
   * Supplies the locator for the hidden field declared on InjectedActivity.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Supplies the locator for the field the activity declares and reads itself.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  /**
   * Keeps the providers only. Values are obtained when injectMembers runs.
   */
  public MembersPageActivity_MembersInjector(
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
   * Static factory equivalent to calling the constructor with the same providers.
   */
  public static MembersInjector<MembersPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new MembersPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2);
  }

  /**
   * Every call gets new values from all five providers. onCreate reaches this through
   * component().inject before the fields are used.
   */
  @Override
  public void injectMembers(MembersPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    // This and the next two lines fill fields the activity inherits.
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    // Fills the activity's own locator, which onResume, onSocketReconnected and the menu logic
    // read.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }

  /**
   * Static, and assigns only the activity's declared field, not the InjectedActivity one.
   */
  public static void injectApplicationServiceLocator(MembersPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
