/*
 * Keeps an in-memory cache of the logged-in customer's reservations, keyed by reservation id, and
 * wraps the reservation and socket APIs for cancelling, reserving and looking up terms. Each
 * request method publishes a BEGIN event on the bus, then an outcome event, and then an END event
 * from the asynchronous callback, so listeners learn results through the bus rather than through
 * return values. The fetch methods fill the cache through setCustomerReservations. The bus
 * handlers for socket reservation messages keep it current, and they are only delivered because
 * the constructor subscribes the instance. A shared fetchingReservations flag stops either fetch
 * method from starting a new customer reservation request while one is still pending.
 */
package com.zalvadex.mobile.driver.core.service;

import android.util.LongSparseArray;

import com.zalvadex.mobile.core.client.ReservationApi;
import com.zalvadex.mobile.core.client.SocketsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.array.LongSparseArrayIterable;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.model.ReservationRequest;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

/**
 * Service for handling reservations. This service handles all aspects of making and retreiving
 * reservations including caching them.
 */
public class ReservationService {

   /**
    * Event service bus
    */
   MBassador<Event<?>> eventService;

   /**
    * Internal Reservation API class
    */
   private ReservationApi reservationApi;
   /**
    * Socket API client, used for the socket-scoped reservation lookup and for making planned
    * reservations.
    */
   private SocketsApi socketsApi;

   /**
    * Mapping of reservations
    */
   private LongSparseArray<StationReservationDto> customerReservations = new LongSparseArray<>();

   /**
    * Mark to indicate obtaining reservations in progress
    */
   private boolean fetchingReservations;

   /**
    * Authentication service (for determining if customer is logged in)
    */
   AuthenticationService authenticationService;

   /**
    * Constructor. Sets api services and subscribes to events
    */
   public ReservationService(ApiService apiService, AuthenticationService authenticationService, MBassador<Event<?>> eventService) {
      this.authenticationService = authenticationService;
      this.reservationApi = apiService.getReservationApi();
      this.socketsApi = apiService.getSocketsApi();
      this.eventService = eventService;
      // Registers the @Handler methods below with the bus; without this the cache would not follow
      // socket reservation messages or application resume events.
      eventService.subscribe(this);
   }

   /**
    * Cancel this customer's reservation.
    */
   public void cancelCustomerReservation(final StationReservationDto reservationDto, boolean forced) {
      // Listeners get CANCEL_BEGIN first, then CANCEL_SUCCESS or CANCEL_FALIURE, and CANCEL_END
      // last on every path.
      eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_BEGIN));
      // Only the reservation id is taken from the DTO, and the forced flag is passed to the cancel
      // request unchanged.
      reservationApi.enqueue(reservationApi.service.cancelCustomerReservation(reservationDto.getId(), forced), new ZalvadexCallback<ControllerResponse<OperationResponse>>() {

         @Override
         public void onFailure(Throwable error, Response<ControllerResponse<OperationResponse>> response) {
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_FALIURE));
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_END));
         }

         @Override
         public void success(ControllerResponse<OperationResponse> result, Response response) {
            // Success needs a non-null result flagged successful and carrying data; a successful
            // result with null data is treated as a failure.
            if (result != null && result.isSuccess() && result.getData() != null) {
               if (customerReservations != null) {
                  // The cancelled reservation leaves the cache before CANCEL_SUCCESS is published,
                  // so a listener reading the cache already sees it gone.
                  customerReservations.remove(reservationDto.getId());
               }

               ReservationServiceEvent reservationServiceEvent = new ReservationServiceEvent(ReservationServiceEventType.CANCEL_SUCCESS);
               // The DTO passed in, not anything from the response, is attached so listeners know
               // which reservation was cancelled.
               reservationServiceEvent.reservation = reservationDto;
               eventService.publish(reservationServiceEvent);
               eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_END));
            } else {
               ReservationServiceEvent reservationServiceEvent = new ReservationServiceEvent(ReservationServiceEventType.CANCEL_FALIURE);
               if (result != null && result.getErrors() != null && !result.getErrors().isEmpty()) {
                  // Only the first error is forwarded.
                  reservationServiceEvent.error = result.getErrors().get(0);
               }

               eventService.publish(reservationServiceEvent);
               eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.CANCEL_END));
            }
         }
      });
   }

   /**
    * Clear the cache of reservations
    */
   public void clear() {
      // Only empties the cache and leaves fetchingReservations as it is, so a fetch already in
      // flight refills the cache when it returns.
      customerReservations.clear();
   }

   /**
    * Fetch the reservations via API and then perform callback
    */
   public void fetchCustomerReservations(final ApiCallback<List<StationReservationDto>> apiCallback) {
      // onStart runs on every call, including when no request is sent below.
      apiCallback.onStart();
      // Shares the fetchingReservations flag with the no-argument overload, so only one customer
      // reservation request runs at a time across both methods; a call made while one is running
      // sends no request and only completes its callback.
      if (!fetchingReservations) {
         fetchingReservations = true;
         reservationApi.enqueue(reservationApi.service.findCustomerReservations(), new ZalvadexCallback<ControllerResponse<List<StationReservationDto>>>() {
            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<List<StationReservationDto>>> response) {
               // The flag is reset before the callback is told, so a callback that starts another
               // fetch is not turned away.
               fetchingReservations = false;
               apiCallback.onError().onComplete();
            }

            @Override
            public void success(ControllerResponse<List<StationReservationDto>> result, Response response) {
               fetchingReservations = false;
               if (result != null && result.isSuccess() && result.getData() != null) {
                  // Replaces the whole cache with the fetched list.
                  setCustomerReservations(result.getData());
                  apiCallback.onSuccess().onComplete();
               } else {
                  // The unsuccessful result, possibly null, is handed to onError.
                  apiCallback.onError(result).onComplete();
               }
            }
         });
      } else {
         apiCallback.onComplete();
      }
   }

   /**
    * Looks up reservations on one socket within a date window without touching the customer cache.
    * It publishes the same FETCH_* event types as the customer reservation fetch, so listeners
    * tell the two apart by the reservationLite field set on this method's FETCH_SUCCESS event.
    */
   public void findReservationsBySocketId(Long socketId, final Date startDate, Date endDate) {

      eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_BEGIN));
      // The socket id and both dates travel together as one ReservationRequest.
      socketsApi.enqueue(socketsApi.getService().findReservationsBySocketId(new ReservationRequest(socketId, startDate, endDate)), new ZalvadexCallback<ControllerResponse<StationReservationLiteDto>>() {

         @Override
         public void onFailure(Throwable error, Response<ControllerResponse<StationReservationLiteDto>> response) {
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FAILURE));
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
         }

         @Override
         public void success(ControllerResponse<StationReservationLiteDto> result, Response response) {

            // When responseSuccess rejects the result, no FETCH_FAILURE is published and listeners
            // see only FETCH_END.
            if (responseSuccess(result)) {
               ReservationServiceEvent reservationServiceEvent = new ReservationServiceEvent(ReservationServiceEventType.FETCH_SUCCESS);
               startDate.getTime();
               reservationServiceEvent.reservationLite = result.getData();
               eventService.publish(reservationServiceEvent);
            }
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
         }
      });
   }

   /**
    * Requests future reservation terms for a socket; both dates are sent as epoch milliseconds via
    * Date.getTime(), so neither may be null.
    */
   public void findReserveFutureTermDto(Long socketId, Date startDate, Date endDate) {
      eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_BEGIN));
      reservationApi.enqueue(reservationApi.service.findFutureReservationTerms(socketId, startDate.getTime(), endDate.getTime()), new ZalvadexCallback<ControllerResponse<BillingReservationDataDto>>() {
         @Override
         public void onFailure(Throwable error, Response<ControllerResponse<BillingReservationDataDto>> response) {
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_FAILURE));
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_END));
         }

         @Override
         public void success(ControllerResponse<BillingReservationDataDto> res, Response response) {
            if (dataResponseSuccess(res)) {
               BillingReservationDataDto terms = res.getData();
               ReservationServiceEvent futureTermsSuccess = new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_SUCCESS);
               futureTermsSuccess.reservationData = terms;
               eventService.publish(futureTermsSuccess);

            } else {
               ReservationServiceEvent futureTermsFailure = new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_FAILURE);
               // The failure event carries whatever optErrorMessage extracts from the rejected
               // response.
               futureTermsFailure.error = optErrorMessage(res);
               eventService.publish(futureTermsFailure);
            }
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FUTURE_TERMS_END));
         }
      });
   }

   /**
    * Fetches terms for reserving the socket now; unlike the other request methods, its failures
    * are reported as an ErrorType on the event rather than an error object.
    */
   public void findReserveNowTermsDtos(Long socketId) {
      eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_BEGIN));
      reservationApi.enqueue(reservationApi.service.findReserveNowTerms(socketId), new ZalvadexCallback<ControllerResponse<List<BillingReservationDataDto>>>() {
         @Override
         public void success(ControllerResponse<List<BillingReservationDataDto>> result, Response response) {

            if (responseSuccess(result)) {
               ReservationServiceEvent reservationServiceEvent = new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_SUCCESS);
               reservationServiceEvent.reservationDataList = result.getData();
               eventService.publish(reservationServiceEvent);
            } else {
               // A null result becomes a null ErrorType, which sendFail turns into
               // UNEXPECTED_ERROR.
               sendFail(result != null ? result.getErrorType() : null);
               // sendFail already publishes FETCH_TERMS_END, so returning here keeps END from
               // being published twice.
               return;
            }
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_END));
         }


         @Override
         public void onFailure(Throwable error, Response<ControllerResponse<List<BillingReservationDataDto>>> response) {
            //handle retrofit network error
            sendFail(ErrorType.NETWORK_ERROR);
         }


         // Shared failure path for both callbacks: it publishes FETCH_TERMS_FAILURE with the error
         // type, then FETCH_TERMS_END.
         public void sendFail(ErrorType errorType) {
            if (errorType == null) {
               errorType = ErrorType.UNEXPECTED_ERROR;
            }
            ReservationServiceEvent reservationServiceEvent = new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_FAILURE);
            reservationServiceEvent.errorType = errorType;
            eventService.publish(reservationServiceEvent);
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_TERMS_END));

         }
      });
   }

   /**
    * Returns the cached reservation with the earliest end date, or null when the cache is empty.
    * It starts from the entry at index 0, the smallest id, and replaces it only on a strictly
    * earlier end. For example, with ids 3 and 7 both ending at 10:00, id 3 is kept. Every cached
    * entry needs a non-null end date.
    */
   public StationReservationDto getClosestReservation() {
      if (customerReservations.size() == 0) {
         return null;
      }
      StationReservationDto dto = customerReservations.valueAt(0);
      for (StationReservationDto stationReservationDto : new LongSparseArrayIterable<>(customerReservations)) {
         if (stationReservationDto.getEndOn().before(dto.getEndOn())) {
            dto = stationReservationDto;
         }
      }
      return dto;
   }

   /**
    * Get reservations for currently logged in customer
    */
   public Iterable<StationReservationDto> getCustomerReservations() {
      return new LongSparseArrayIterable<>(customerReservations);
   }

   public int getReservationsCount() {
      return customerReservations.size();
   }

   /**
    * Collects the cached reservations whose station socket id equals the argument into a new list,
    * which is empty when none match; every cached entry needs a non-null socket id.
    */
   public List<StationReservationDto> getCustomerReservations(Long stationId) {
      List<StationReservationDto> result = new ArrayList<>();
      for (StationReservationDto stationReservationDto : new LongSparseArrayIterable<>(customerReservations)){
         if (stationReservationDto.getStationSocketId().equals(stationId)) {
            result.add(stationReservationDto);
         }
      }

      return result;
   }

   @Handler
   public void handleMessage(SocketReservationCanceledDtoMessage message) {
      // Removal by id does nothing when the reservation is not cached.
      customerReservations.remove(message.getStationReservationDto().getId());
   }

   @Handler
   public void handleMessage(SocketReservationDtoMessage message) {
      StationReservationDto stationReservationDto = message.getStationReservationDto();
      // Only the logged-in customer's reservations are cached. Of grouped reservations, only the
      // one whose id equals its group id is kept, so each group appears once.
      if (authenticationService.isLoggedIn()
         && authenticationService.getLoggedInCustomer().getId().equals(stationReservationDto.getCustomerDetailId())
         && (stationReservationDto.getReservationGroupId() == null || stationReservationDto.getReservationGroupId().equals(stationReservationDto.getId()))) {
         // A fulfilled reservation is dropped, and any other status inserts or replaces the entry
         // under its id.
         if (stationReservationDto.getReservationStatus() == ReservationStatus.FULLFIED) {
            customerReservations.remove(stationReservationDto.getId());
         }
         else {
            customerReservations.put(stationReservationDto.getId(), stationReservationDto);
         }
      }
   }

   @Handler
   public void handleMessage(OfflineStationWithReservationMessage message) {
      // A reservation on a station reported offline is dropped from the cache.
      customerReservations.remove(message.getStationReservationDto().getId());
   }

   /**
    * Linear scan of the cache that stops at the first reservation on the given socket.
    */
   public boolean hasReservationsForSocket(Long socketId) {
      if (customerReservations == null || customerReservations.size() == 0) {
         return false;
      }
      for (StationReservationDto stationReservationDto : new LongSparseArrayIterable<>(customerReservations)) {
         if (stationReservationDto.getStationSocketId().equals(socketId)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Uses the group id as the cache key, so it finds the reservation whose id equals that group
    * id. It returns true only if that entry is ACTIVE and on the given socket. For example,
    * reservation 42 cached as ACTIVE on socket 5 gives true for (5, 42) and false for (6, 42).
    */
   public boolean isReserveNowForSocket(Long socketId, Long reservationGroupId) {
      if (customerReservations == null || customerReservations.size() == 0) {
         return false;
      }
      StationReservationDto dto = customerReservations.get(reservationGroupId);
      return dto != null && dto.getReservationStatus() == ReservationStatus.ACTIVE && dto.getStationSocketId().equals(socketId);

   }

   /**
    * Listener for application resumed event. If user is logged in,
    * refreshes all customer reservations
    * @param applicationEvent After the app resumed event
    */
   @Handler
   public void onApplicationEvent(ApplicationEvent applicationEvent) {
      if (applicationEvent.type == ApplicationEventType.APPLICATION_RESUME) {
         if (authenticationService.isLoggedIn()) {
            // Uses the event-publishing overload, so resume refreshes are reported on the bus;
            // nothing happens if a fetch is already pending.
            fetchCustomerReservations();
         }
      }
   }

   /**
    * Make a planned reservation for a given socket and datetimes
    * @param socketId            The unique socket id
    * @param startReservationDate The start date
    * @param endReservationDate   The end date
    */
   public void reserveSocket(Long socketId, Date startReservationDate, Date endReservationDate) {
      // Listeners see RESERVE_BEGIN, then RESERVE_SUCCESS or RESERVE_FAILURE, then RESERVE_END.
      eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_BEGIN));
      socketsApi.enqueue(socketsApi.getService().reserveSocket(new ReservationRequest(socketId, startReservationDate, endReservationDate)), new ZalvadexCallback<ControllerResponse<StationReservationDto>>() {

         @Override
         public void onFailure(Throwable error, Response<ControllerResponse<StationReservationDto>> response) {
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_FAILURE));
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_END));
         }

         @Override
         public void success(ControllerResponse<StationReservationDto> result, Response response) {

            if (result != null && result.isSuccess() && result.getData() != null) {
               // The created reservation is neither cached nor attached to the event here; the
               // cache learns of it only from a later fetch or socket message.
               eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_SUCCESS));
            }
            else {
               ReservationServiceEvent reservationServiceEvent = new ReservationServiceEvent(ReservationServiceEventType.RESERVE_FAILURE);
               if (result != null && result.getErrors() != null && !result.getErrors().isEmpty()) {
                  reservationServiceEvent.error = result.getErrors().get(0);
               }
               eventService.publish(reservationServiceEvent);
            }
            eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.RESERVE_END));
         }
      });
   }

   /**
    * A null list leaves the cache untouched, while an empty list clears it. Null entries are
    * skipped, and a later entry with a repeated id replaces the earlier one. The caller's list is
    * then sorted in place by end date, so it must be modifiable and its non-null entries need end
    * dates; the cache itself is ordered by key and ignores this sort.
    */
   public void setCustomerReservations(List<StationReservationDto> reservations) {
      if (reservations == null)
         return;
      customerReservations.clear();
      for (StationReservationDto reservation : reservations) {
         if (reservation != null) {
            customerReservations.put(reservation.getId(), reservation);
         }
      }
      // order the given list by end date, earliest first, null entries last
      Collections.sort(reservations, (first, second) -> first == null ? (second == null ? 0 : 1)
         : second == null ? -1 : first.getEndOn().compareTo(second.getEndOn()));
   }


   /**
    * Event-publishing counterpart of the callback overload, reporting FETCH_BEGIN, then
    * FETCH_SUCCESS or FETCH_FAILURE, then FETCH_END. synchronized makes the flag check and set
    * atomic between callers of this method. When a fetch is already pending, nothing is published.
    */
   public synchronized void fetchCustomerReservations() {
      if (!fetchingReservations) {
         fetchingReservations = true;
         eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_BEGIN));
         reservationApi.enqueue(reservationApi.service.findCustomerReservations(), new ZalvadexCallback<ControllerResponse<List<StationReservationDto>>>() {
            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<List<StationReservationDto>>> response) {
               fetchingReservations = false;
               eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_FAILURE));
               eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
            }

            @Override
            public void success(ControllerResponse<List<StationReservationDto>> result, Response response) {
               // The flag is cleared before the cache update and events, so a FETCH_SUCCESS
               // listener can start another fetch.
               fetchingReservations = false;
               if (result != null && result.isSuccess() && result.getData() != null) {
                  setCustomerReservations(result.getData());
                  eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_SUCCESS));
                  eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
               }
               else {
                  ReservationServiceEvent reservationServiceEvent = new ReservationServiceEvent(ReservationServiceEventType.FETCH_FAILURE);
                  if (result != null && result.getErrors() != null && !result.getErrors().isEmpty()) {
                     reservationServiceEvent.error = result.getErrors().get(0);
                  }

                  eventService.publish(reservationServiceEvent);
                  eventService.publish(new ReservationServiceEvent(ReservationServiceEventType.FETCH_END));
               }
            }
         });
      }
   }
}
