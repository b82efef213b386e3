/*
 * Service event tagged with a CustomerDetailServiceEventType that is fixed at construction. Its
 * ErrorMessage field stays null until the sender assigns one, so readers must check it.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.driver.core.model.CustomerDetailServiceEventType;

public class CustomerDetailServiceEvent extends Event<Object> {

    public final CustomerDetailServiceEventType type;
    public ErrorMessage error;

    public CustomerDetailServiceEvent(CustomerDetailServiceEventType type) {
        this.type = type;
    }
}
