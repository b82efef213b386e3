/*
 * Fetches a driver's station charge transactions for a date range through the API client and
 * caches them in an in-memory list. Changes are signalled by publishing
 * StationChargeTransactionServiceEvent on the shared MBassador bus. findDriverChargeTransaction
 * builds the query and enqueues the call. Its asynchronous callback refills the list and publishes
 * events, and readers fetch the list through the getter.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.StationChargeTransactionsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.query.StationChargeTransactionQueryInfo;
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.StationChargeTransactionServiceEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

public class StationChargeTransactionService {

    private static final String TAG = "StationChargeTransactionService";
    private static final Logger logger = Logger.getLogger(TAG);
    MBassador<Event<?>> eventService;
    StationChargeTransactionsApi stationChargeTransactionsApi;
    AuthenticationService authenticationService;
    /**
     * The same list instance is kept for the object's lifetime, and results are swapped in with
     * clear-then-addAll, so references returned by the getter see the new contents.
     */
    private List<StationChargeTransactionGridListViewDto> chargeTransactionGridListViewDtos;

    public StationChargeTransactionService(MBassador<Event<?>> eventService, ApiService apiService, AuthenticationService authenticationService) {
        chargeTransactionGridListViewDtos = new ArrayList<>();
        this.eventService = eventService;
        this.stationChargeTransactionsApi = apiService.getStationChargeTransactionsApi();
        this.authenticationService = authenticationService;
        this.eventService.subscribe(this);
    }

    public void clear() {
        ObjUtil.clearList(chargeTransactionGridListViewDtos);
    }

    public void findDriverChargeTransaction(final Date startedOnFrom,
                                            final Date startedOnTo, final Long customerDetailId) {
        // An event goes out before the request is built, so listeners are notified once per call
        // before any response arrives.
        eventService.publish(new StationChargeTransactionServiceEvent());
        StationChargeTransactionQueryInfo stationChargeTransactionQueryInfo = new StationChargeTransactionQueryInfo();

        // A customer detail id takes precedence over the logged-in member: with id 42 and a
        // logged-in user, only the customer detail filter is set; with null and nobody logged in,
        // no owner filter is set.
        if (customerDetailId != null) {
            stationChargeTransactionQueryInfo.setFilterByCustomerDetailId(customerDetailId);
        } else if (authenticationService.isLoggedIn()) {
            stationChargeTransactionQueryInfo.setFilterByMemberId(authenticationService.getLoggedInCustomer().getId());
        }


        stationChargeTransactionQueryInfo.setFilterByStartedOnFrom(startedOnFrom);
        stationChargeTransactionQueryInfo.setFilterByStartedOnTo(startedOnTo);


        // The request runs asynchronously, so this method returns before the list changes and
        // results arrive only through the callback.
        stationChargeTransactionsApi.enqueue(stationChargeTransactionsApi.stationChargeTransactionsService.findDriverChargeTransactionLogs(stationChargeTransactionQueryInfo), new ZalvadexCallback<ControllerResponse<List<StationChargeTransactionGridListViewDto>>>() {

            @Override
            public void success(ControllerResponse<List<StationChargeTransactionGridListViewDto>> controllerResponse, Response response) {
                eventService.publish(new StationChargeTransactionServiceEvent());
                // A successful response with data produces two events: one on arrival and one
                // after the list is refilled.
                if (controllerResponse != null && controllerResponse.isSuccess()) {
                    List<StationChargeTransactionGridListViewDto> stationChargeTransactions = controllerResponse.getData();
                    // A successful response with null data leaves the previous list untouched and
                    // publishes only the first event.
                    if (stationChargeTransactions != null) {
                        chargeTransactionGridListViewDtos.clear();
                        chargeTransactionGridListViewDtos.addAll(stationChargeTransactions);
                        eventService.publish(new StationChargeTransactionServiceEvent());
                    }
                } else {
                    // On an unsuccessful or null response the list is kept as is, and a second
                    // plain event follows the first.
                    StationChargeTransactionServiceEvent cloudServiceEvent = new StationChargeTransactionServiceEvent();
                    if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                        ErrorMessage errorMessage = controllerResponse.getErrors().get(0);
                    }

                    eventService.publish(cloudServiceEvent);
                }

            }

            @Override
            public void onFailure(Throwable t, Response errorResponse) {
                // Transport failures keep the cached list and publish two identical events, the
                // same count as the error path.
                eventService.publish(new StationChargeTransactionServiceEvent());
                eventService.publish(new StationChargeTransactionServiceEvent());
            }
        });
    }

    public List<StationChargeTransactionGridListViewDto> getStationChargeTransactionGridListViewDtos() {
        // Returns the live internal list, not a copy, so callers that modify it change the cached
        // results.
        return chargeTransactionGridListViewDtos;
    }
}
