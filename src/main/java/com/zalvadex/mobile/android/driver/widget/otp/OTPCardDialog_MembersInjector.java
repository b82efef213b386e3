/*
 * Dagger members injector that fills the two service-locator fields of an OTPCardDialog. It holds
 * one provider per field, and injectMembers asks each provider once per call, setting the system
 * locator before the application locator. The static inject methods assign a given value directly,
 * so the target fields must be non-private and visible in this package.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OTPCardDialog_MembersInjector implements MembersInjector<OTPCardDialog> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public OTPCardDialog_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  /**
   * Static factory that takes its arguments in the same order as the constructor: the system
   * locator provider first, then the application locator provider.
   */
  public static MembersInjector<OTPCardDialog> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new OTPCardDialog_MembersInjector(systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(OTPCardDialog instance) {
    // Values are fetched on every injection. Whether repeated calls share an instance depends on
    // the binding behind each provider.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(OTPCardDialog instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(OTPCardDialog instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
