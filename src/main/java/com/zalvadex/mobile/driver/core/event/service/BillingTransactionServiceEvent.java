/*
 * Service event with no type tag, carrying a list of billing transaction line items that is null
 * until assigned.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;

import java.util.List;

public class BillingTransactionServiceEvent extends Event<Object> {

    public List<BillingTransactionsLineItemDto> lineItems;
}
