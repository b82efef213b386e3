/*
 * Service event about stations, tagged with a StationServiceEventType. Each of the four
 * constructors sets the type plus at most one payload field. The remaining fields stay null, and
 * success stays false, until the sender assigns them.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.BillingChargingEstimation;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.driver.core.model.StationServiceEventType;

public class StationServiceEvent extends Event<Object> {

    public final StationServiceEventType type;

    public ErrorMessage error;

    public StationDto station;

    public StationSocketDto socket;

    /**
     * Defaults to false; no constructor sets it.
     */
    public boolean success;

    public BillingChargingEstimation estimation;

    public StationServiceEvent(StationServiceEventType type) {
        this.type = type;
    }

    /**
     * This overload and the next differ only in their second parameter's type. A bare null
     * argument would match both, so callers must cast it.
     */
    public StationServiceEvent(StationServiceEventType type, StationDto station) {
        this.type = type;
        this.station = station;
    }

    public StationServiceEvent(StationServiceEventType type, StationSocketDto socket) {
        this.type = type;
        this.socket = socket;
    }

    /**
     * The type is fixed to ESTIMATION_UPDATE here, so callers pass only the estimation.
     */
    public StationServiceEvent(BillingChargingEstimation estimation) {
        this.type = StationServiceEventType.ESTIMATION_UPDATE;
        this.estimation = estimation;
    }
}
