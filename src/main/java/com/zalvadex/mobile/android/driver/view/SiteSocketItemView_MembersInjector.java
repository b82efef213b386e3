/*
 * Sets the two injected fields of SiteSocketItemView from Dagger providers. On every call,
 * injectMembers asks each provider for a value and passes it to a static setter that writes the
 * field directly. This works because those fields are package-private in the same package. The
 * static setters can also be called alone to fill a single field. The view triggers this through
 * the application component's inject call in its init.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteSocketItemView_MembersInjector implements MembersInjector<SiteSocketItemView> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  public SiteSocketItemView_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public void injectMembers(SiteSocketItemView instance) {
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    injectAuthenticationService(instance, authenticationServiceProvider.get());
  }

  /**
   * Static factory that takes the same two providers as the constructor and returns a new
   * injector.
   */
  public static MembersInjector<SiteSocketItemView> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new SiteSocketItemView_MembersInjector(
        applicationServiceLocatorProvider, authenticationServiceProvider);
  }

  public static void injectApplicationServiceLocator(SiteSocketItemView instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectAuthenticationService(SiteSocketItemView instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }
}
