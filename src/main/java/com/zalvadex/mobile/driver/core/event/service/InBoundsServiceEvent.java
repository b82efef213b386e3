/*
 * Service event with a fixed InBoundsServiceEventType and a station list. The list stays null
 * until the sender assigns it after construction.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.driver.core.model.InBoundsServiceEventType;

import java.util.List;

public class InBoundsServiceEvent extends Event<Object> {
    public final InBoundsServiceEventType type;
    public List<StationDto> stations;

    public InBoundsServiceEvent(InBoundsServiceEventType type) {
        this.type = type;
    }
}
