/*
 * Creates StationPageVM objects by passing five resolved dependencies to its constructor. These
 * are the station service, web socket service, configuration manager, favourite stations service
 * and an MBassador event bus typed for Event<?>. The providers are stored by the constructor or by
 * create. get() resolves all five and forwards them to newInstance, so each call yields a fresh
 * view model, and keeping one per screen is left to the caller.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class StationPageVM_Factory implements Provider<StationPageVM> {
  private final Provider<StationService> stationServiceProvider;

  private final Provider<WebSocketService> webSocketServiceProvider;

  private final Provider<ConfigurationManager> configManagerProvider;

  private final Provider<FavouriteStationsService> favouriteStationsServiceProvider;

  /**
   * Typed as MBassador<Event<?>>, so any Event, whatever its type argument, can travel on the
   * single bus instance passed in.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public StationPageVM_Factory(Provider<StationService> stationServiceProvider,
      Provider<WebSocketService> webSocketServiceProvider,
      Provider<ConfigurationManager> configManagerProvider,
      Provider<FavouriteStationsService> favouriteStationsServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.stationServiceProvider = stationServiceProvider;
    this.webSocketServiceProvider = webSocketServiceProvider;
    this.configManagerProvider = configManagerProvider;
    this.favouriteStationsServiceProvider = favouriteStationsServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public StationPageVM get() {
    // Arguments are resolved left to right in constructor order. If one provider throws, the
    // values resolved before it have already been built, but no view model is returned.
    return newInstance(stationServiceProvider.get(), webSocketServiceProvider.get(), configManagerProvider.get(), favouriteStationsServiceProvider.get(), eventServiceProvider.get());
  }

  public static StationPageVM_Factory create(Provider<StationService> stationServiceProvider,
      Provider<WebSocketService> webSocketServiceProvider,
      Provider<ConfigurationManager> configManagerProvider,
      Provider<FavouriteStationsService> favouriteStationsServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new StationPageVM_Factory(stationServiceProvider, webSocketServiceProvider, configManagerProvider, favouriteStationsServiceProvider, eventServiceProvider);
  }

  /**
   * Takes its arguments in the same order as the StationPageVM constructor. Changing that
   * constructor means changing this signature and the call in get().
   */
  public static StationPageVM newInstance(StationService stationService,
      WebSocketService webSocketService, ConfigurationManager configManager,
      FavouriteStationsService favouriteStationsService, MBassador<Event<?>> eventService) {
    return new StationPageVM(stationService, webSocketService, configManager, favouriteStationsService, eventService);
  }
}
