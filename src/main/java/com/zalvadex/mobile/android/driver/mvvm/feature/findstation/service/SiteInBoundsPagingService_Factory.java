/*
 * Assembles a new SiteInBoundsPagingService from seven stored providers each time get() runs: the
 * sites API client, driver preferences, service provider manager, event bus, configuration
 * manager, app context and location service. The context and location providers are BaseModule
 * factories, and the other five arrive as raw Provider values. get() asks every provider once, in
 * the order it passes them to the constructor.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service;

import android.content.Context;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideAppContextFactory;
import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideLocationServiceFactory;
import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class SiteInBoundsPagingService_Factory implements Provider {
  public final Provider<KotlinSitesApiService> siteApiServiceProvider;

  public final Provider<DriverPreferencesService> preferencesServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<MBassador<Event<?>>> eventBusProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<Context> contextProvider;

  public final Provider<LocationService> locationServiceProvider;

  /**
   * The five raw Provider parameters are accepted through unchecked conversion, so the compiler
   * does not check them against the field types. Each one must yield the type its field declares.
   */
  public SiteInBoundsPagingService_Factory(
      Provider siteApiServiceProvider,
      Provider preferencesServiceProvider,
      Provider serviceProviderManagerProvider,
      Provider eventBusProvider,
      Provider configurationManagerProvider,
      BaseModule_ProvideAppContextFactory contextProvider,
      BaseModule_ProvideLocationServiceFactory locationServiceProvider) {
    this.siteApiServiceProvider = siteApiServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.contextProvider = contextProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public final Object get() {
    // Arguments are evaluated left to right, so an exception from any provider stops construction
    // before the later providers run.
    return new SiteInBoundsPagingService(siteApiServiceProvider.get(), preferencesServiceProvider.get(), serviceProviderManagerProvider.get(), eventBusProvider.get(), configurationManagerProvider.get(), contextProvider.get(), locationServiceProvider.get());
  }
}
