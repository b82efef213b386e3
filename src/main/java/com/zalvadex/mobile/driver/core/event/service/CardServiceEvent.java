/*
 * Service event tagged with a CardServiceEventType that is fixed at construction. Its errorType
 * and error fields start null and are set by the sender afterwards only when needed, so readers
 * must check for null.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;

public class CardServiceEvent extends Event<Object> {

    public final CardServiceEventType type;
    public ErrorType errorType;
    public ErrorMessage error;

    public CardServiceEvent(CardServiceEventType type) {
        this.type = type;
    }
}
