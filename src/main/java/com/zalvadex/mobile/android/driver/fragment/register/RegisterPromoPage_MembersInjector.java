/*
 * Fills the injected application locator of RegisterPromoPage from a Dagger provider. The provider
 * is stored at construction and queried only when injectMembers runs, and the static inject method
 * assigns the public field directly.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"WeakerAccess","unused"})
public final class RegisterPromoPage_MembersInjector implements MembersInjector<RegisterPromoPage> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public RegisterPromoPage_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  public static MembersInjector<RegisterPromoPage> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new RegisterPromoPage_MembersInjector(applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(RegisterPromoPage instance) {
    // Each injection asks the provider again, so any sharing of the locator between instances
    // depends on the provider.
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  // Static so the field can be set from a given value without building an injector.
  public static void injectApplicationServiceLocator(
      RegisterPromoPage instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
