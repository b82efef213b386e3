/*
 * Fills the two service-locator fields of a pay-as-you-go view from providers it holds. The
 * constructor and create only keep the providers. injectMembers asks each provider for a value
 * when it runs and hands that value to a static setter, which assigns the package-visible field.
 * Either setter can also be called alone to set a single field.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayAsYouGoView_MembersInjector implements MembersInjector<PayAsYouGoView> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public PayAsYouGoView_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<PayAsYouGoView> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new PayAsYouGoView_MembersInjector(applicationServiceLocatorProvider,
        systemServiceLocatorProvider);
  }

  @Override
  public void injectMembers(PayAsYouGoView instance) {
    // The application locator is set first. Each call asks both providers again, so repeated
    // injection may yield new instances depending on how they are bound. If a provider throws, the
    // field after it stays unset.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(PayAsYouGoView instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(PayAsYouGoView instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
