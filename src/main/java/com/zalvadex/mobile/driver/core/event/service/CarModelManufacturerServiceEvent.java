/*
 * An event reporting one stage of fetching the car model manufacturers. The stage is a
 * CarModelManufacturerServiceEventType fixed at construction, readable through the public field or
 * through getType.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.CarModelManufacturerServiceEventType;

public class CarModelManufacturerServiceEvent extends Event<Object> {

    public final CarModelManufacturerServiceEventType type;

    public CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType type) {
        this.type = type;
    }

    public CarModelManufacturerServiceEventType getType() {
        return type;
    }
}
