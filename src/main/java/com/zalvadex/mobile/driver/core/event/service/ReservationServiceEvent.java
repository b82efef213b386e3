/*
 * Service event tagged with a fixed ReservationServiceEventType. It has several optional payload
 * fields, and the constructor sets only the type, so each payload field is null until the sender
 * assigns it.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;

import java.util.List;

public class ReservationServiceEvent extends Event<Object> {

    public final ReservationServiceEventType type;
    public ErrorType errorType;
    public ErrorMessage error;
    public BillingReservationDataDto reservationData;
    /**
     * Holds several reservation data entries, separate from the single-entry field above; either
     * field can be null.
     */
    public List<BillingReservationDataDto> reservationDataList;
    /**
     * The lite and full station reservation forms are separate fields, and the sender may fill
     * one, both or neither.
     */
    public StationReservationLiteDto reservationLite;
    public StationReservationDto reservation;

    public ReservationServiceEvent(ReservationServiceEventType type) {
        this.type = type;
    }
}
