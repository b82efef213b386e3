/*
 * Builds a new FindStationMapVM on each get() call from five stored providers: an InboundsService
 * over StationDto, StationMapClusterItem and StationQueryInfo, plus the configuration manager,
 * driver preferences, location service and event bus. The inbounds service always comes from a
 * StationInBoundsService_Factory, which builds a new StationInBoundsService per call, so view
 * models made here never share one. The location provider is a BaseModule factory.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel;

import com.zalvadex.mobile.android.driver.config.BaseModule_ProvideLocationServiceFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.InboundsService;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.service.StationInBoundsService_Factory;
import com.zalvadex.mobile.android.driver.view.map.StationMapClusterItem;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class FindStationMapVM_Factory implements Provider {
  public final Provider<InboundsService<StationDto, StationMapClusterItem, StationQueryInfo>> inboundsServiceProvider;

  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<DriverPreferencesService> preferencesServiceProvider;

  public final Provider<LocationService> locationServiceProvider;

  public final Provider<MBassador<Event<?>>> eventBusProvider;

  /**
   * The configuration, preferences and event bus parameters are raw Provider values, accepted
   * through unchecked conversion. Each must yield the type its field declares, because the
   * compiler does not check this here.
   */
  public FindStationMapVM_Factory(
      StationInBoundsService_Factory inboundsServiceProvider,
      Provider configurationManagerProvider,
      Provider preferencesServiceProvider,
      BaseModule_ProvideLocationServiceFactory locationServiceProvider,
      Provider eventBusProvider) {
    this.inboundsServiceProvider = inboundsServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public final Object get() {
    // Providers run left to right, one call each. If one throws, the rest are skipped and no view
    // model is returned.
    return new FindStationMapVM(inboundsServiceProvider.get(), configurationManagerProvider.get(), preferencesServiceProvider.get(), locationServiceProvider.get(), eventBusProvider.get());
  }
}
