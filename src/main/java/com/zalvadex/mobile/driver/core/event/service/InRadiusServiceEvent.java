/*
 * Service event pairing a query string with an InRadiusServiceEventType. Both are fixed at
 * construction, and there is no payload field.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.InRadiusServiceEventType;

public class InRadiusServiceEvent extends Event<Object> {
    public final String query;
    public final InRadiusServiceEventType type;

    public InRadiusServiceEvent(String query, InRadiusServiceEventType type) {
        this.query = query;
        this.type = type;
    }
}
