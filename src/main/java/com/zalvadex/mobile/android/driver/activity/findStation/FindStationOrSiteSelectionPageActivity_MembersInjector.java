/*
 * Fills the activity's injected fields from six providers, calling get on each provider once per
 * injectMembers call. The activity declares its own applicationServiceLocator and
 * systemServiceLocator, which hide the fields of the same names in InjectedActivity. Each locator
 * is therefore written twice, once through the cast into the InjectedActivity field and once
 * through the static helpers into the activity's own field. create only wraps the constructor, and
 * each static inject method can also be called alone to set a single field.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FindStationOrSiteSelectionPageActivity_MembersInjector
    implements MembersInjector<FindStationOrSiteSelectionPageActivity> {
  /**
   * Feeds the InjectedActivity field; the providers ending in 2 feed the activity's own fields.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  public FindStationOrSiteSelectionPageActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.systemServiceLocatorProvider2 = systemServiceLocatorProvider2;
    this.applicationServiceLocatorProvider2 = applicationServiceLocatorProvider2;
  }

  public static MembersInjector<FindStationOrSiteSelectionPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new FindStationOrSiteSelectionPageActivity_MembersInjector(
        applicationServiceLocatorProvider,
        applicationDisplayFactoryProvider,
        androidInjectorProvider,
        systemServiceLocatorProvider,
        systemServiceLocatorProvider2,
        applicationServiceLocatorProvider2);
  }

  @Override
  public void injectMembers(FindStationOrSiteSelectionPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    // The activity shown declares neither applicationDisplayFactory nor androidInjector, so these
    // assignments reach inherited fields.
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();
    // The base fields are set first, and then the activity's own fields through the public
    // helpers.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }

  /**
   * Writes only the field that the activity declares, leaving the InjectedActivity field as it
   * was.
   */
  public static void injectApplicationServiceLocator(
      FindStationOrSiteSelectionPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * Like injectApplicationServiceLocator, this sets only the activity's own systemServiceLocator.
   */
  public static void injectSystemServiceLocator(
      FindStationOrSiteSelectionPageActivity instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
