/*
 * Builds a SplashVM in two steps. The authentication service goes through the constructor; driver
 * preferences and the initial loading service are then written straight into the new object's
 * fields before it is returned.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash;

import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

public final class SplashVM_Factory implements Provider<SplashVM> {
  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

  public final Provider<InitialLoadingService> initialLoadingServiceProvider;

  public SplashVM_Factory(Provider<AuthenticationService> authenticationServiceProvider,
      Provider<DriverPreferencesService> driverPreferencesServiceProvider,
      Provider<InitialLoadingService> initialLoadingServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
    this.initialLoadingServiceProvider = initialLoadingServiceProvider;
  }

  @Override
  public final SplashVM get() {
    // Until the two assignments below run, this factory has not set driverPreferences or
    // initialLoadingService. SplashVM's constructor therefore cannot rely on them, and any setup
    // that needs them belongs after construction.
    SplashVM instance = new SplashVM(authenticationServiceProvider.get());
    instance.driverPreferences = driverPreferencesServiceProvider.get();
    instance.initialLoadingService = initialLoadingServiceProvider.get();
    return instance;
  }
}
