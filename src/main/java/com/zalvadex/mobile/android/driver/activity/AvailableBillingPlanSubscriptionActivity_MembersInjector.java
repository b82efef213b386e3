/*
 * Supplies the dependencies of an AvailableBillingPlanSubscriptionActivity under Dagger's
 * MembersInjector contract. The providers are fixed at construction. injectMembers pulls a value
 * from each in a set order and assigns it to the matching activity field. The system and
 * application service locators come from two providers each. The first value goes into the field
 * declared by InjectedActivity. The second is written afterwards by the public static helpers,
 * which other code can also call to set a single field directly.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AvailableBillingPlanSubscriptionActivity_MembersInjector implements MembersInjector<AvailableBillingPlanSubscriptionActivity> {
  /**
   * Paired with applicationServiceLocatorProvider2. Both providers have the same type, but each
   * feeds a different write inside injectMembers.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Read only for the injectSystemServiceLocator call, after the InjectedActivity field has been
   * filled from systemServiceLocatorProvider.
   */
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  public AvailableBillingPlanSubscriptionActivity_MembersInjector(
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

  /**
   * Static entry point equivalent to the constructor. The argument order must match exactly,
   * because the duplicate-typed providers cannot be told apart by the compiler.
   */
  public static MembersInjector<AvailableBillingPlanSubscriptionActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new AvailableBillingPlanSubscriptionActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, systemServiceLocatorProvider2, applicationServiceLocatorProvider2);
  }

  public static void injectApplicationServiceLocator(AvailableBillingPlanSubscriptionActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  /**
   * Writes the field through AvailableBillingPlanSubscriptionActivity's static type, which can
   * reach a different field than the InjectedActivity cast in injectMembers.
   */
  public static void injectSystemServiceLocator(AvailableBillingPlanSubscriptionActivity instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  /**
   * Each provider's get() runs once per call, in field order. Whether the two locator writes
   * receive the same object depends only on how those providers are scoped.
   */
  @Override
  public void injectMembers(AvailableBillingPlanSubscriptionActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();

    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();

    instance.androidInjector = androidInjectorProvider.get();

    ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();

    // These helper writes run last, so they decide the final value of any field that both writes
    // reach.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());

    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }
}
