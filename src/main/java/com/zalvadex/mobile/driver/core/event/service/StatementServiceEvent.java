/*
 * Service event tagged with a fixed StatementServiceEventType. It has fields for an error message
 * and a monthly statement, and both stay null until the sender assigns them after construction.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionMonthlyStatementDto;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.driver.core.model.StatementServiceEventType;

public class StatementServiceEvent extends Event<Object> {

    public final StatementServiceEventType type;

    public ErrorMessage error;

    public BillingTransactionMonthlyStatementDto statement;

    public StatementServiceEvent(StatementServiceEventType type) {
        this.type = type;
    }
}
