/*
 * Dagger member injector that fills RegisterVehiclePageFragment's two @Inject fields.
 * injectMembers first gets the application service locator from its provider and assigns it, then
 * does the same for the system service locator. The static inject methods write the fields
 * directly, which works because the fragment declares them public and protected in the same
 * package. Each injectMembers call invokes both providers, so whether the same locators are reused
 * depends on the providers.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterVehiclePageFragment_MembersInjector
    implements MembersInjector<RegisterVehiclePageFragment> {
  /**
   * Providers are held rather than values, so get() is called again on every injection.
   */
  private final Provider<AndroidDriverApplicationServiceLocator>
      applicationServiceLocatorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public RegisterVehiclePageFragment_MembersInjector(Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<RegisterVehiclePageFragment> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new RegisterVehiclePageFragment_MembersInjector(applicationServiceLocatorProvider, systemServiceLocatorProvider);
  }

  @Override
  public void injectMembers(RegisterVehiclePageFragment instance) {
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }

  public static void injectApplicationServiceLocator(
      RegisterVehiclePageFragment instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(
      RegisterVehiclePageFragment instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
