/*
 * Carries a charging-state change for a socket. Only the event type is fixed at construction; the
 * operation response, error message, custom error and reservation are public fields set
 * afterwards, so any of them may be null.
 */
package com.zalvadex.mobile.driver.core.event.state;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.driver.core.model.SocketChargingStateEventType;

public class SocketChargingStateEvent extends Event<Object> {
    /**
     * Local error kind used alongside the API ErrorMessage; it has one value.
     */
    public enum CustomError{
        RESERVATION_CANCELED
    }
    public OperationResponse operationResponse;
    public ErrorMessage errorMessage;
    public CustomError customError;
    public StationReservationDto stationReservation;
    public final SocketChargingStateEventType eventType;

    public SocketChargingStateEvent(SocketChargingStateEventType eventType) {
        this.eventType = eventType;
    }
}
