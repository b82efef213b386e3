/*
 * Service event tagged with a BillingPlanServiceEventType that is fixed at construction. The
 * amount and error fields stay null unless the sender assigns them afterwards, so handlers must
 * check for null before using either.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType;

import java.math.BigDecimal;

public class BillingPlanServiceEvent extends Event<Object> {

    public final BillingPlanServiceEventType type;
    public BigDecimal amount;
    public ErrorMessage error;

    public BillingPlanServiceEvent(BillingPlanServiceEventType type) {
        this.type = type;
    }
}
