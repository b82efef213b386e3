/*
 * Fills the dependency fields of an already constructed StationPageActivity, following Dagger's
 * MembersInjector contract. The constructor, or create, captures seven Providers. injectMembers
 * resolves each one and writes the result into the activity: four by direct field assignment and
 * three through public static inject helpers. The helpers take a ready value rather than a
 * Provider, so a single field can be set on an instance without building the whole injector.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StationPageActivity_MembersInjector implements MembersInjector<StationPageActivity> {
  /**
   * These Providers are private and only read inside injectMembers, once per call, so injecting
   * two activities asks each Provider twice.
   */
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public StationPageActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only forwards to the constructor, so its parameter order must match that constructor position
   * for position.
   */
  public static MembersInjector<StationPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new StationPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, configurationManagerProvider, authenticationServiceProvider, viewModelFactoryProvider);
  }

  /**
   * Writes this one field and nothing else. It does no null check, so passing null leaves the
   * activity with a null authentication service.
   */
  public static void injectAuthenticationService(StationPageActivity instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectConfigurationManager(StationPageActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectViewModelFactory(StationPageActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Must run before the activity touches any of these fields. The assignments go top to bottom, so
   * if a Provider throws, the fields above it are already set and the ones below stay untouched.
   */
  @Override
  public void injectMembers(StationPageActivity instance) {
    // These four fields are assigned inline rather than through static helpers in this class.
    instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    // The last three go through the same static helpers that callers can use on their own, so both
    // paths set the fields identically.
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
