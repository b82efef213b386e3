/*
 * Fills the injected fields of a ResetPasswordActivity from six providers. injectMembers first
 * writes four fields the activity inherits, reaching the two that share names with the activity's
 * own fields by casting to InjectedActivity. It then sets the activity's own
 * applicationServiceLocator and systemServiceLocator through the static helpers. Each locator is
 * therefore stored twice, once in the superclass field and once in the subclass field, from
 * separate get() calls, so the two copies can differ unless the provider hands back the same
 * instance.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  /**
   * Feeds the superclass field of this name, while applicationServiceLocatorProvider2 feeds the
   * field declared in ResetPasswordActivity.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Feeds the superclass field, while systemServiceLocatorProvider2 feeds the field declared in
   * ResetPasswordActivity.
   */
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

  public ResetPasswordActivity_MembersInjector(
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
   * Static factory that passes the providers straight to the constructor in the same order, so
   * callers must keep that order.
   */
  public static MembersInjector<ResetPasswordActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2) {
    return new ResetPasswordActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2, systemServiceLocatorProvider2);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();
    // Subclass fields are written last, through the same helpers a caller can use to set one field
    // alone.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());
  }

  /**
   * Writes only the field declared in ResetPasswordActivity and leaves the superclass field
   * untouched.
   */
  public static void injectApplicationServiceLocator(
      ResetPasswordActivity instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(ResetPasswordActivity instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
