/*
 * Service event tagged with a fixed CustomerRegistrationServiceEventType. It carries a
 * ControllerResponse that the constructor leaves null and the sender may assign afterwards.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;

public class CustomerRegistrationServiceEvent extends Event<Object> {

    public final CustomerRegistrationServiceEventType type;
    public ControllerResponse response;

    public CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType type) {
        this.type = type;
    }
}
