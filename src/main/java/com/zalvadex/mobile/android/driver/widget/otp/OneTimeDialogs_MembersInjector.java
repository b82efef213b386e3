/*
 * Sets the two service-locator fields of an already constructed OneTimeDialogs from Dagger
 * providers. injectMembers resolves each provider and passes the value to a static setter, which
 * can also be called on its own to assign a single field.
 */
package com.zalvadex.mobile.android.driver.widget.otp;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneTimeDialogs_MembersInjector implements MembersInjector<OneTimeDialogs> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs, so each target
   * receives whatever the provider returns at that moment.
   */
  public OneTimeDialogs_MembersInjector(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {  
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  public static MembersInjector<OneTimeDialogs> create(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider){
      return new OneTimeDialogs_MembersInjector(systemServiceLocatorProvider, applicationServiceLocatorProvider);
  }

  /**
   * Assigns the field directly, so OneTimeDialogs must keep it non-private and in this package; a
   * null argument is stored unchecked.
   */
  public static void injectApplicationServiceLocator(OneTimeDialogs instance, AndroidDriverApplicationServiceLocator applicationServiceLocator){
      instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(OneTimeDialogs instance, AndroidSystemServiceLocator systemServiceLocator){
      instance.systemServiceLocator = systemServiceLocator;
  }

  @Override
  public void injectMembers(OneTimeDialogs instance) {  
    // Each provider's get() is called once per injection, system locator first.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }
}
