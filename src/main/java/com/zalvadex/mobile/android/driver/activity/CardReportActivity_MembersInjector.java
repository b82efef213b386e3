/*
 * Fills a CardReportActivity's dependencies from six providers, calling each provider once per
 * injectMembers. The first four fill fields inherited from ancestor classes, the casts reaching
 * the ones hidden by same-named subclass fields. The last two fill the subclass's own fields
 * through the static helpers. Each copy gets a separate get() result, so with unscoped providers
 * the activity and its superclass fields can hold different instances.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CardReportActivity_MembersInjector implements MembersInjector<CardReportActivity> {
  /**
   * Providers are stored, not resolved, so nothing is obtained from them until injectMembers runs.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * This second pair supplies the fields declared on CardReportActivity itself, which are distinct
   * from the inherited ones of the same names.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

  public CardReportActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider2 = applicationServiceLocatorProvider2;
    this.systemServiceLocatorProvider2 = systemServiceLocatorProvider2;
  }

  /**
   * Equivalent to the constructor. Argument order must match, because two pairs of providers share
   * a type and a swap would still compile.
   */
  public static MembersInjector<CardReportActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2) {
    return new CardReportActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2, systemServiceLocatorProvider2);
  }

  @Override
  public void injectMembers(CardReportActivity instance) {
    // The superclass declares fields of the same names, hidden by the subclass ones
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();
    // After these run, unqualified references to these names inside CardReportActivity resolve to
    // the subclass fields set here, not to the inherited ones.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());
  }

  public static void injectApplicationServiceLocator(CardReportActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    // Sets only the subclass field, leaving the inherited field of the same name unchanged.
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(CardReportActivity instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
