/*
 * Builds a new FindStationListVM on each get() call from a paging service provider and a driver
 * preferences provider.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel;

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundPagingService;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.StationInBoundsPagingService_Factory;
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

public final class FindStationListVM_Factory implements Provider {
  public final Provider<InboundPagingService<StationDto, StationQueryInfo>> pagingServiceProvider;

  public final Provider<DriverPreferencesService> preferencesServiceProvider;

  /**
   * Taking a StationInBoundsPagingService_Factory ties the paging source to stations. Because that
   * factory builds a new service on every get(), each view model gets a separate paging service.
   * The preferences parameter is raw, so the caller must make sure it yields a
   * DriverPreferencesService.
   */
  public FindStationListVM_Factory(
      StationInBoundsPagingService_Factory pagingServiceProvider,
      Provider preferencesServiceProvider) {
    this.pagingServiceProvider = pagingServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  @Override
  public final Object get() {
    return new FindStationListVM(pagingServiceProvider.get(), preferencesServiceProvider.get());
  }
}
