/*
 * Service event carrying only a fixed IssueServiceEventType, with no payload or error fields.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.model.IssueServiceEventType;

public class IssueServiceEvent extends Event<Object> {
    public final IssueServiceEventType type;

    public IssueServiceEvent(IssueServiceEventType type) {
        this.type = type;
    }
}
