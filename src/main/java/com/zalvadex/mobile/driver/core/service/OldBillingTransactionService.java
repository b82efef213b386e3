/*
 * Wraps three BillingTransactionsApi calls. The cost-savings lookup reports through a
 * caller-supplied callback, while the customer transaction search and the line-item fetch report
 * by publishing BillingTransactionServiceEvent on the shared event bus. Search results are cached
 * in an internal list that clear empties and the getter exposes. Requests are asynchronous through
 * enqueue, so the list changes only when a response arrives, not when a method returns.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.BillingTransactionsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.query.BillingTransactionQueryInfo;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingTransactionServiceEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

@Deprecated
public class OldBillingTransactionService {

    private static final String TAG = OldBillingTransactionService.class.getSimpleName();
    private static final Logger logger = Logger.getLogger(TAG);

    MBassador<Event<?>> eventService;
    BillingTransactionsApi billingTransactionsApi;
    /**
     * This is the only mutable state. A successful search with non-null data replaces its
     * contents, and the getter returns it by reference, so holders of the list see those
     * replacements.
     */
    private List<BillingTransactionCustomerGridListViewDto> billingTransactionCustomerGridListViewDtos = new ArrayList<BillingTransactionCustomerGridListViewDto>();

    public OldBillingTransactionService(MBassador<Event<?>> eventService, ApiService apiService) {
        this.eventService = eventService;
        // The API object is taken once at construction and reused for every request.
        this.billingTransactionsApi = apiService.getBillingTransactionsApi();
    }

    /**
     * onStart fires before the request is queued. Each outcome then ends in onComplete, chained
     * after either onSuccess or onError, and exactly one of those two runs per callback.
     */
    public void calculateTransactionCostSavings(final Long billingTransactionId, final SimpleApiCallback<BigDecimal> simpleApiCallback) {
        simpleApiCallback.onStart();
        billingTransactionsApi.enqueue(
                billingTransactionsApi.billingTransactionsApiService.calculateTransactionCostSavings(billingTransactionId),
                new ZalvadexCallback<ControllerResponse<BigDecimal>>() {
                    @Override
                    public void success(ControllerResponse<BigDecimal> resp, Response response) {
                        // A null body or an isSuccess of false takes the error path. On success,
                        // getData is passed to onSuccess as returned, even if it is null.
                        if (resp != null && resp.isSuccess()) {
                            simpleApiCallback.onSuccess(resp.getData()).onComplete();
                        } else {
                            simpleApiCallback.onError().onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, Response<ControllerResponse<BigDecimal>> response) {
                        simpleApiCallback.onError().onComplete();
                    }
                }
        );
    }

    /**
     * This does not cancel in-flight searches, so a response arriving afterwards can refill the
     * list.
     */
    public void clear() {
        ObjUtil.clearList(billingTransactionCustomerGridListViewDtos);
    }

    /**
     * An event is published before the query is built or sent, so subscribers hear about the
     * search before any result exists.
     */
    public void findBillingTransactionCustomer(final Date createdOnFrom, final Date createdOnTo, boolean hasInvoice) {

        eventService.publish(new BillingTransactionServiceEvent());

        BillingTransactionQueryInfo query = new BillingTransactionQueryInfo();
        // When hasInvoice is false, the invoice filter is left unset rather than set to false.
        if (hasInvoice){
            query.setFilterByHasInvoice(true);
        }
        query.setFilterByCreatedOnFrom(createdOnFrom);
        query.setFilterByCreatedOnTo(createdOnTo);

        billingTransactionsApi.enqueue(
                billingTransactionsApi.billingTransactionsApiService.findBillingTransactionCustomerView(query),
                new ZalvadexCallback<ControllerResponse<List<BillingTransactionCustomerGridListViewDto>>>() {
                    @Override
                    public void success(ControllerResponse<List<BillingTransactionCustomerGridListViewDto>> resp, Response response) {
                        if (resp != null && resp.isSuccess()) {
                            List<BillingTransactionCustomerGridListViewDto> dataResponse = resp.getData();
                            if (dataResponse != null) {
                                // The list is cleared and then refilled, so it mirrors the latest
                                // response exactly. Null data skips this block and keeps the
                                // previous results.
                                billingTransactionCustomerGridListViewDtos.clear();
                                billingTransactionCustomerGridListViewDtos.addAll(dataResponse);
                                eventService.publish(new BillingTransactionServiceEvent());
                            }
                        } else {
                            // On a rejected or null response, the cached list is left untouched
                            // and only an event is published.
                            BillingTransactionServiceEvent billingTransactionServiceEvent = new BillingTransactionServiceEvent();
                            if (resp != null && resp.getErrors() != null && resp.getErrors().size() > 0) {
                                ErrorMessage error = resp.getErrors().get(0);
                            }
                            eventService.publish(billingTransactionServiceEvent);
                        }
                        // This runs after either branch, so every success callback ends with this
                        // publish.
                        eventService.publish(new BillingTransactionServiceEvent());
                    }

                    @Override
                    public void onFailure(Throwable error, Response response) {
                        // On a transport failure, two events are published and the cached list is
                        // unchanged.
                        eventService.publish(new BillingTransactionServiceEvent());
                        eventService.publish(new BillingTransactionServiceEvent());
                    }
                }
        );
    }

    /**
     * data must be non-null, since getId is read before the request is queued. The line items are
     * not cached and reach subscribers only through the published event.
     */
    public void findBillingTransactionsLineItemByBillingTransactionId(BillingTransactionCustomerGridListViewDto data) {
        billingTransactionsApi.enqueue(
                billingTransactionsApi.billingTransactionsApiService.findBillingTransactionsLineItems(data.getId()),
                new ZalvadexCallback<ControllerResponse<List<BillingTransactionsLineItemDto>>>() {
                    @Override
                    public void success(ControllerResponse<List<BillingTransactionsLineItemDto>> response, Response nothing) {
                        // When dataResponseSuccess rejects the response, the same path as
                        // onFailure runs and getData is never read.
                        if (!dataResponseSuccess(response)) {
                            sendError();
                            return;
                        }

                        BillingTransactionServiceEvent billingTransactionServiceEvent = new BillingTransactionServiceEvent();
                        // Only this first event carries the line items; the event published after
                        // it has lineItems unset.
                        billingTransactionServiceEvent.lineItems = response.getData();
                        eventService.publish(billingTransactionServiceEvent);
                        eventService.publish(new BillingTransactionServiceEvent());
                    }

                    @Override
                    public void onFailure(Throwable error, Response<ControllerResponse<List<BillingTransactionsLineItemDto>>> response) {
                        sendError();
                    }

                    // A helper on the anonymous callback, shared by the rejected-response and
                    // failure paths so that both publish the same pair of events.
                    public void sendError() {
                        eventService.publish(new BillingTransactionServiceEvent());
                        eventService.publish(new BillingTransactionServiceEvent());
                    }
                }
        );
    }

    /**
     * Returns the live cached list rather than a copy, so later searches or clear calls change
     * what callers hold.
     */
    public List<BillingTransactionCustomerGridListViewDto> getBillingTransactionCustomerGridListViewDtos() {
        return billingTransactionCustomerGridListViewDtos;
    }
}
