/*
 * Dagger members injector for MemberWalletPageActivity. Two of its five providers supply the same
 * locator type. The first fills the field inherited from InjectedActivity, reached through a cast
 * because the activity's own @Inject field hides it. The second fills that activity field.
 * injectMembers writes the inherited fields first and the subclass field last, so both locator
 * fields are set when injection returns.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MemberWalletPageActivity_MembersInjector implements MembersInjector<MemberWalletPageActivity> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Feeds the public applicationServiceLocator that onCreate, submit and updateFormValues use to
   * reach the billing account service.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

  public MemberWalletPageActivity_MembersInjector(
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
   * Takes the same argument order as the constructor; the two locator providers are told apart
   * only by their position.
   */
  public static MembersInjector<MemberWalletPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
    return new MemberWalletPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2);
  }

  @Override
  public void injectMembers(MemberWalletPageActivity instance) {
    // The superclass field is hidden by the activity's own field of the same name
    ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
    // Base activity fields, written directly on the instance.
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    // Runs after the inherited fields, so the subclass locator is the last value written.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
  }

  /**
   * Can also be called on its own to replace the subclass locator without touching the inherited
   * one.
   */
  public static void injectApplicationServiceLocator(MemberWalletPageActivity instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
