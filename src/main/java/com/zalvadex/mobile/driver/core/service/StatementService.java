/*
 * Loads monthly billing statements from the statements API and reports each request on the event
 * bus as a BEGIN event, then a SUCCESS or ERROR event, then an END event. The list of available
 * statements is cached here and returned directly by its getter. A single statement reaches
 * listeners only on its FIND_SUCCESS event and is not kept. Callers read the cached list once
 * FIND_AVAILABLE_SUCCESS arrives.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.StatementsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionMonthlyStatementDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.StatementServiceEvent;
import com.zalvadex.mobile.driver.core.model.StatementServiceEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

public class StatementService {

   private static final String TAG = "StatementService";
   private static final Logger logger = Logger.getLogger(TAG);

   /**
    * Event service
    */
   MBassador<Event<?>> eventService;

   /**
    * Statements API
    */
   StatementsApi statementsApi;

   /**
    * Statements list of DTOs
    */
   private List<BillingMonthlyStatementListDto> availableBillingMonthlyStatementsListDtos;

   /**
    * Constructor with injected API service and event service and subscribes the service to
    * broadcasted events. Also creates a statement list
    * @param eventService The event service bus
    * @param apiService   The api service
    */
   public StatementService(MBassador<Event<?>> eventService, ApiService apiService) {
      this.eventService = eventService;
      this.statementsApi = apiService.getStatementsApi();
      eventService.subscribe(this);
      // The list is created once and afterwards only cleared and refilled, so the reference
      // returned by the getter stays the same across loads.
      availableBillingMonthlyStatementsListDtos = new ArrayList<>();
   }

   /**
    * Clear list of statements
    */
   public void clear() {
      ObjUtil.clearList(availableBillingMonthlyStatementsListDtos);
   }

   /**
    * Find all available monthly statements via regular API fetch and notify of result
    */
   public void findAvailableBillingMonthlyStatements() {
      eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_AVAILABLE_BEGIN));
      statementsApi.enqueue(statementsApi.statementsService.findAvailableBillingMonthlyStatements(), new ZalvadexCallback<ControllerResponse<List<BillingMonthlyStatementListDto>>>() {
         @Override
         public void onFailure(Throwable error, Response response) {
            // Transport failures carry no error object, unlike the server-reported errors handled
            // below.
            eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_AVAILABLE_ERROR));
            eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_AVAILABLE_END));
         }

         @Override
         public void success(ControllerResponse<List<BillingMonthlyStatementListDto>> result, Response response1) {
            // A successful result with null data publishes neither SUCCESS nor ERROR and leaves
            // the list unchanged; listeners get only FIND_AVAILABLE_END.
            if (result != null && result.isSuccess()) {
               List<BillingMonthlyStatementListDto> data = result.getData();
               if (data != null) {
                  availableBillingMonthlyStatementsListDtos.clear();
                  // An empty DTO is put at index 0 ahead of the fetched statements, so after a
                  // load the list holds one more entry than the server sent; for example, three
                  // statements give a size of four.
                  availableBillingMonthlyStatementsListDtos.add(new BillingMonthlyStatementListDto());
                  if (data.size() > 0) {
                     availableBillingMonthlyStatementsListDtos.addAll(data);
                  }
                  StatementServiceEvent event = new StatementServiceEvent(StatementServiceEventType.FIND_AVAILABLE_SUCCESS);
                  eventService.publish(event);
               }
            } else {
               StatementServiceEvent event = new StatementServiceEvent(StatementServiceEventType.FIND_AVAILABLE_ERROR);
               // Only the first error is forwarded.
               if (result != null && result.getErrors() != null && result.getErrors().size() > 0) {
                  event.error = result.getErrors().get(0);
               }
               eventService.publish(event);
            }
            // Published after the outcome event on both branches.
            eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_AVAILABLE_END));
         }
      });
   }

   /**
    * Find a statement by transaction id or by global if transaction id is null
    * @param transactionId The transaction id
    */
   public void findBillingTransactionMonthlyStatementById(final Long transactionId) {
      eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_BEGIN));

      // One callback serves both request variants below, so both report through the same FIND_*
      // events.
      final ZalvadexCallback<ControllerResponse<BillingTransactionMonthlyStatementDto>> findRespCallback =
         new ZalvadexCallback<ControllerResponse<BillingTransactionMonthlyStatementDto>>() {
            @Override
            public void onFailure(Throwable error, final Response response) {
               eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_ERROR));
               eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_END));
            }

            @Override
            public void success(ControllerResponse<BillingTransactionMonthlyStatementDto> result, Response response1) {
               if (result != null && result.isSuccess()) {
                  BillingTransactionMonthlyStatementDto data = result.getData();
                  StatementServiceEvent event = new StatementServiceEvent(StatementServiceEventType.FIND_SUCCESS);
                  // This may be null when a successful result carried no data; unlike the list
                  // fetch, FIND_SUCCESS is still published.
                  event.statement = data;
                  eventService.publish(event);
               } else {
                  StatementServiceEvent event = new StatementServiceEvent(StatementServiceEventType.FIND_ERROR);
                  if (result != null && result.getErrors() != null && result.getErrors().size() > 0) {
                     event.error = result.getErrors().get(0);
                  }
                  eventService.publish(event);
               }
               eventService.publish(new StatementServiceEvent(StatementServiceEventType.FIND_END));
            }
         };

      // A null id requests the current month's statement instead of one for a specific
      // transaction.
      if (transactionId != null) {
         statementsApi.enqueue(statementsApi.statementsService.findBillingTransactionMonthlyStatement(transactionId), findRespCallback);
      } else {
         statementsApi.enqueue(statementsApi.statementsService.findCurrentMonthBillingStatement(), findRespCallback);
      }
   }

   /**
    * Get the list of available monthly statements
    */
   public List<BillingMonthlyStatementListDto> getAvailableBillingMonthlyStatementsListDtos() {
      // Returns the cached list itself, so later loads or clear() change what the caller holds.
      return availableBillingMonthlyStatementsListDtos;
   }
}
