/*
 * Fills the two service-locator fields of a payment gateway view from providers it holds. The
 * constructor and create only store the providers. injectMembers asks each provider for a value
 * when it runs and passes that value to a static setter, which writes the package-visible field
 * directly. Either static setter can also be called alone to set a single field.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonerisPaymentGatewayView_MembersInjector implements MembersInjector<MonerisPaymentGatewayView> {
  /**
   * get is called again on every injectMembers call, so whether views share one locator depends on
   * how the provider is bound.
   */
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public MonerisPaymentGatewayView_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  public static MembersInjector<MonerisPaymentGatewayView> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new MonerisPaymentGatewayView_MembersInjector(systemServiceLocatorProvider,
        applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(MonerisPaymentGatewayView instance) {
    // The system locator is set before the application locator; if a provider throws, the field
    // after it stays unset.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  public static void injectSystemServiceLocator(MonerisPaymentGatewayView instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  public static void injectApplicationServiceLocator(MonerisPaymentGatewayView instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
