/*
 * Service event tagged with a fixed PaymentMethodServiceEventType. Its errorType, error and card
 * fields all start null and are assigned by the sender after construction, so handlers must
 * null-check whichever field they read.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;

public class PaymentMethodServiceEvent extends Event<Object> {

    public final PaymentMethodServiceEventType type;
    public ErrorType errorType;
    public ErrorMessage error;
    public BillingCardDto card;

    public PaymentMethodServiceEvent(PaymentMethodServiceEventType type) {
        this.type = type;
    }
}
