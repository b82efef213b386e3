/*
 * Sets the two service-locator fields of an existing SocketSwipeView from providers, through
 * Dagger's MembersInjector interface.
 */
package com.zalvadex.mobile.android.driver.view.slider;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocketSwipeView_MembersInjector implements MembersInjector<SocketSwipeView> {
  /**
   * Supplies the system service locator written by injectSystemServiceLocator; the next field does
   * the same for the application locator.
   */
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public SocketSwipeView_MembersInjector(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached.
   */
  public static MembersInjector<SocketSwipeView> create(
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new SocketSwipeView_MembersInjector(systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(SocketSwipeView instance) {
    // The providers are asked on each injection, the system locator first and the application
    // locator second, so a throwing first provider leaves both fields unset.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }

  /**
   * Writes the field directly, so it must stay visible to this package; the same holds for
   * injectApplicationServiceLocator below.
   */
  public static void injectSystemServiceLocator(SocketSwipeView instance,
      AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  public static void injectApplicationServiceLocator(SocketSwipeView instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
