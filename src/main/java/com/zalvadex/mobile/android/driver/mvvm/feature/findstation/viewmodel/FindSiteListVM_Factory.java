/*
 * Builds a new FindSiteListVM on each get() call from a paging service provider and a driver
 * preferences provider.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel;

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundPagingService;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.SiteInBoundsPagingService_Factory;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

public final class FindSiteListVM_Factory implements Provider {
  public final Provider<InboundPagingService<SiteListDataDto, SiteMapDataQueryInfo>> pagingServiceProvider;

  public final Provider<DriverPreferencesService> preferencesServiceProvider;

  /**
   * Taking a SiteInBoundsPagingService_Factory ties the paging source to sites. Because that
   * factory builds a new service on every get(), each view model gets a separate paging service.
   * The preferences parameter is raw, so the caller must make sure it yields a
   * DriverPreferencesService.
   */
  public FindSiteListVM_Factory(
      SiteInBoundsPagingService_Factory pagingServiceProvider,
      Provider preferencesServiceProvider) {
    this.pagingServiceProvider = pagingServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  @Override
  public final Object get() {
    return new FindSiteListVM(pagingServiceProvider.get(), preferencesServiceProvider.get());
  }
}
