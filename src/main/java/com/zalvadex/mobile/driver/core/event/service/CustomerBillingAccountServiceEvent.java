/*
 * Service event tagged with a CustomerBillingAccountEventType that cannot change. Its only payload
 * is an ErrorMessage, which stays null unless the sender assigns it after construction.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.driver.core.model.CustomerBillingAccountEventType;

public class CustomerBillingAccountServiceEvent extends Event<Object> {

    public final CustomerBillingAccountEventType type;

    public ErrorMessage error;

    public CustomerBillingAccountServiceEvent(CustomerBillingAccountEventType type) {
        this.type = type;
    }
}
