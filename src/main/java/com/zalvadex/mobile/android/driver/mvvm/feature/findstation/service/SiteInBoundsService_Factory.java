/*
 * Builds a new SiteInBoundsService on each get() call from four stored providers: the sites API
 * client, driver preferences, service provider manager and configuration manager. Unlike the
 * paging variant, it takes no event bus, context or location service.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service;

import com.zalvadex.mobile.core.client.KotlinSitesApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

public final class SiteInBoundsService_Factory implements Provider {
  public final Provider<KotlinSitesApiService> siteApiServiceProvider;

  public final Provider<DriverPreferencesService> preferencesServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public SiteInBoundsService_Factory(Provider<KotlinSitesApiService> siteApiServiceProvider,
      Provider<DriverPreferencesService> preferencesServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.siteApiServiceProvider = siteApiServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public final Object get() {
    // Each provider is asked once per call, left to right. An exception from any of them stops
    // construction before the later providers run.
    return new SiteInBoundsService(siteApiServiceProvider.get(), preferencesServiceProvider.get(), serviceProviderManagerProvider.get(), configurationManagerProvider.get());
  }
}
