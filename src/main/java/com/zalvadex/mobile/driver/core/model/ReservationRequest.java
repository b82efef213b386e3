package com.zalvadex.mobile.driver.core.model;

import java.util.Date;

/**
 * Body of the socket reservation calls: the socket and the period asked for.
 */
public class ReservationRequest {
    public final Long stationSocketId;
    public final Date startReservationOn;
    public final Date stopReservationOn;

    public ReservationRequest(Long stationSocketId, Date startReservationOn, Date stopReservationOn) {
        this.stationSocketId = stationSocketId;
        this.startReservationOn = startReservationOn;
        this.stopReservationOn = stopReservationOn;
    }
}
