/*
 * Fills the dependency fields of an AgreementPageActivity through Dagger's MembersInjector
 * contract. The constructor or create captures six providers. Each injectMembers call then draws
 * one value from every provider with get() and writes it straight into the activity. The
 * application and system service locators are each written twice: first into the fields declared
 * by InjectedActivity, then through the static helpers into the fields as seen from
 * AgreementPageActivity.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AgreementPageActivity_MembersInjector implements MembersInjector<AgreementPageActivity> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again and one
   * injector can serve many activity instances without holding any activity state.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * This second pair of locator providers feeds only the later writes made through
   * injectSystemServiceLocator and injectApplicationServiceLocator.
   */
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  public AgreementPageActivity_MembersInjector(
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
   * Same as the constructor. Two pairs of arguments share a type, so swapping them still compiles
   * but silently changes which provider feeds which write.
   */
  public static MembersInjector<AgreementPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new AgreementPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, systemServiceLocatorProvider2, applicationServiceLocatorProvider2);
  }

  /**
   * Sets one field from a value the caller already holds, with no provider involved.
   */
  public static void injectApplicationServiceLocator(AgreementPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(AgreementPageActivity instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  /**
   * The casts make the first writes land on the fields declared by InjectedActivity. The helper
   * calls at the end write through AgreementPageActivity's type, so if that class declares fields
   * of the same names, both copies end up set.
   */
  @Override
  public void injectMembers(AgreementPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();

    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();

    instance.androidInjector = androidInjectorProvider.get();

    ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();

    injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());

    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }
}
