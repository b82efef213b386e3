/*
 * Base class for services that report viewed stations over a socket; subclasses supply setEnabled
 * and the send methods. The four dependencies are public mutable fields rather than constructor
 * arguments, so a Dagger members injector can assign them after construction. They are null until
 * that injection runs.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import java.util.List;

import javax.inject.Inject;

public abstract class WebSocketService {

    @Inject
    public SystemPreferencesService preferencesService;
    @Inject
    public ApiService apiService;
    @Inject
    public TokenService tokenService;
    @Inject
    public ConfigurationManager configurationManager;

    public abstract void setEnabled(boolean enabled);


    /**
     * Sends the viewed station id
     */
    public abstract void sendViewedStationId(Long id);

    /**
     * Sends the viewed station ids
     */
    public abstract void sendViewedStationIds(List<Long> ids);

    /**
     * Sends the viewed station
     */
    public abstract void sendViewedStations(List<StationDto> stations);

    public abstract void sendNoStationsViewed();

}
