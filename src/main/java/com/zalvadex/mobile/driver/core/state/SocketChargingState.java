/*
 * Tracks the live charging state of one station socket for the driver app and turns server answers
 * and event-bus messages into SocketChargingStateEvent publications. The constructor subscribes to
 * the bus. Depending on login state and socket status, it also starts a delayed capabilities fetch
 * and a timer that polls for the current transaction's start time. Bus handlers keep the socket
 * DTO, the pending operations and the charging customer id current, and they trigger those fetches
 * again. Capabilities answers fill the allowed and pending operation sets and the validation error
 * that the allow* and isPending* queries read. Once a transaction duration arrives, a one-second
 * timer counts elapsed seconds. destroy() stops the timers, unsubscribes, and nulls the locator
 * and the DTO, which callbacks and timer ticks check before acting.
 */
package com.zalvadex.mobile.driver.core.state;

import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenOtpDropInService;
import com.zalvadex.mobile.core.client.ReservationApi;
import com.zalvadex.mobile.core.client.SocketsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingStopChargeDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.FacadeChargeTransactionInitiator;
import com.zalvadex.mobile.core.model.api.enums.OperationStatus;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.StationOperation;
import com.zalvadex.mobile.core.model.api.enums.StationServerOperation;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.message.CardEnrollmentMessage;
import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage;
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage;
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage;
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto;
import com.zalvadex.mobile.core.model.api.station.ApproveOneTimePaymentStartChargeRequest;
import com.zalvadex.mobile.core.model.api.station.ApproveStartChargeResponse;
import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto;
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationCapabilitiesDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketStatusDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StationUtilKt;
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent;
import com.zalvadex.mobile.driver.core.event.state.SocketChargingStateEvent;
import com.zalvadex.mobile.driver.core.model.SocketChargingStateEventType;
import com.zalvadex.mobile.driver.core.model.StationServiceEventType;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.DriverApplicationServiceLocator;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Public commands such as startCharge, stopCharge, boostCharging and reserveSocketNow dereference
 * systemServiceLocator and stationSocketDto without a null check, so they may only be called
 * before destroy().
 */
public class SocketChargingState {

  /**
   * Polling period in milliseconds, passed to scheduleAtFixedRate. Polling repeats every 2 seconds
   * until a response carrying data purges the timer, or until stopChargingCounter kills it.
   */
  private static Long POLL_FOR_CHARGE_TRANSACTION_DATE =
      TimeUnit.SECONDS.toMillis(2);

  /**
   * Compared with a strict greater-than against fetchTransactionTimeRetryCounter, so polling gives
   * up only when the counter is already 4 or more on an unsuccessful response.
   */
  private static int FETCH_TRANSACTION_TIME_RETRIES = 3;
  /**
   * Token from the most recent transaction poll result. It is exposed through getTxToken and is
   * not used otherwise here.
   */
  String txToken;

  /**
   * Reset to 0 by each fetchStartChargeTransactionDate call. It is incremented once per non-null
   * poll response that does not end the polling.
   */
  int fetchTransactionTimeRetryCounter = 0;

  /**
   * Used by cancelSocketReservation and reserveSocketNow. Charging commands go through SocketsApi
   * instead.
   */
  ReservationApi reservationApi;

  private DriverApplicationServiceLocator applicationServiceLocator;
  private Timer chargingCounterTimer;
  /**
   * Seeded from the fetched transaction duration, converted from milliseconds to whole seconds,
   * then incremented by one on each counter tick.
   */
  private long elapsedChargingSeconds = 0;
  /**
   * Null until the first successful capabilities answer. It becomes null again if the answer's map
   * has no entry for this socket id, which makes allowStartCharge and allowStopCharge report
   * false.
   */
  private Set<StationOperation> allowedSocketOperations;
  private Set<StationServerOperation> allowedStationServerSocketOperations;
  /**
   * Written from three places: capabilities answers, the optimistic single-element sets that
   * command methods store before sending a request, and the pending operations carried by each
   * StationStatusSummaryDto. Every isPending* query reads it.
   */
  private Set<StationOperation> pendingSocketOperations;
  /**
   * Null means the socket is valid for charging. Any non-null type blocks allowStartCharge and
   * allowStopCharge.
   */
  private ErrorType socketValidationError = null;
  /**
   * True from fetchCapabilities until its callback runs. While it is true,
   * oneTimePaymentStartCharge stores its arguments instead of sending a request.
   */
  private boolean fetchingCapabilities = false;
  /**
   * Prevents a second polling timer from being started while one is active. It is cleared by both
   * purge and kill of the polling timer.
   */
  private boolean fetchingChargeTransactionDate = false;

  /**
   * Debounce timer for capabilities requests. A new Timer is created on each call because a
   * cancelled java.util.Timer cannot schedule again.
   */
  private Timer fetchCapabilitiesTimer;
  /**
   * Polling timer for the transaction start time. purge cancels it but keeps the reference, while
   * kill also sets the field to null.
   */
  private Timer fetchChargeTransactionDateTimer;
  /**
   * Transaction duration in milliseconds: it is converted with MILLISECONDS.toSeconds and
   * subtracted from the current time. Null means no transaction time is known. A poll result with
   * a null duration stores -1.
   */
  private Integer lastFetchedChargeTransactionDate;
  private SystemServiceLocator systemServiceLocator;

  /**
   * Card and coupon held back for a one-time payment start charge. They are sent at the end of the
   * next successful capabilities callback, and they are also stored again after a coupon failure.
   */
  private BillingCardDto pendingAnonymCard = null;
  private String pendingCouponCode = null;

  /**
   * Identifier of whoever is charging on this socket, compared as a string with the logged-in
   * customer id or with the anonymous session id. It is cleared when the socket becomes available
   * with nothing pending.
   */
  private String customerId;

  /**
   * Taken from each transaction poll result or set through setBoostEnabled.
   */
  boolean boostEnabled = false;

  /**
   * Stays -1 until a poll result supplies an id. It is also the key for the boost-info preference.
   */
  Long transactionId = -1L;

  /**
   * Replaced wholesale by each poll result's preferences, so it may become null if the server
   * omits them.
   */
  public com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto
      chargingPreferences = new ChargingPreferencesDto();
  /**
   * Only stored and returned here. Nothing in this class derives it.
   */
  private Integer batteryLevel;
  private StationSocketDto stationSocketDto;

  /**
   * The socket DTO is kept by reference, so later setters such as setReserved and
   * setSocketStatusId modify the caller's object as well.
   */
  public SocketChargingState(SystemServiceLocator systemServiceLocator,
      DriverApplicationServiceLocator applicationServiceLocator,
      StationSocketDto stationSocketDto) {

    customerId = stationSocketDto.getCustomerIdentifier();
    this.systemServiceLocator = systemServiceLocator;
    this.applicationServiceLocator = applicationServiceLocator;
    this.stationSocketDto = stationSocketDto;

    // Captured once; reservation requests always use this instance, even after destroy() nulls the
    // locator.
    reservationApi = systemServiceLocator.getApiService().getReservationApi();

    // From here on, every @Handler method receives bus messages until destroy() unsubscribes this
    // instance.
    systemServiceLocator.getEventService().subscribe(SocketChargingState.this);

    boolean showStatusFor3rdPartyStations =
        applicationServiceLocator.getConfigurationManager()
            .getShowStatusFor3rdPartyStations();

    // Availability is judged with the configured preparing-and-finishing mapping, the same flag
    // every status check in this class passes.
    boolean socketAvailable = StationUtilKt.isSocketAvailable(
        stationSocketDto.getSocketStatusId(),
        applicationServiceLocator.getConfigurationManager()
            .getStationStatusDriverSideShowsPreparingAndFinishingAs());

    // socket is available: drop its anonymous session
    if (socketAvailable && !isPending() && systemServiceLocator
        .getAnonymousSessionService()
        .hasSessionForId(stationSocketDto.getId())) {

      // At construction pendingSocketOperations is still null, so isPending() is false. Clearing
      // therefore depends only on availability and on the session belonging to this socket id.
      systemServiceLocator.getAnonymousSessionService().clearAnonymousSession();
    }

    // Logged-in drivers fetch capabilities only for managed stations, or for any station when the
    // configuration shows third-party status. For a logged-in driver on a station that fits
    // neither case nothing is fetched, so the operation sets stay null.
    if (systemServiceLocator.getAuthenticationService().isLoggedIn()
        && (ObjUtil.isTrue(stationSocketDto.getStationIsManaged())
        || showStatusFor3rdPartyStations)) {
      fetchCapabilities();

      // fetchingChargeTransactionDate is always false during construction, so a charging socket
      // always starts polling here.
      if (StationUtilKt.isSocketCharging(stationSocketDto.getSocketStatusId(),
          applicationServiceLocator.getConfigurationManager()
              .getStationStatusDriverSideShowsPreparingAndFinishingAs())
          && !fetchingChargeTransactionDate) {
        fetchStartChargeTransactionDate();
      }
    } else if (!systemServiceLocator.getAuthenticationService().isLoggedIn()) {
      // no user case (anonymous , with active session or active socket)
      if (socketAvailable || (isCharging() && systemServiceLocator
          .getAnonymousSessionService()
          .hasAnonymousSession() && systemServiceLocator
          .getAnonymousSessionService()
          .getAnonymousSession().sessionId.equals(
              stationSocketDto
                  .getId()))) {
        // For anonymous users, capabilities are fetched when the socket is free, or when it is
        // charging under an anonymous session whose sessionId equals this socket's id. Any other
        // anonymous case fetches nothing.
        fetchCapabilities();

        if (isCharging() && !fetchingChargeTransactionDate) {
          fetchStartChargeTransactionDate();
        }
      }
    }

  }

  /**
   * Debounces capabilities requests. Each call cancels any scheduled request and schedules a new
   * one 500 ms later, so calls less than 500 ms apart collapse into one request. The request
   * itself is sent from the timer thread, and the answer arrives on the callback.
   */
  private synchronized void fetchCapabilities() {

    // mark as fetching
    fetchingCapabilities = true;

    // kill existing timer
    if (fetchCapabilitiesTimer != null) {

      // Cancelling stops the old timer's thread and discards its queued task, which is why a fresh
      // Timer is built below.
      fetchCapabilitiesTimer.cancel();

      if (fetchCapabilitiesTimer != null) {

        fetchCapabilitiesTimer.purge();
      }
    }

    // create new timer
    fetchCapabilitiesTimer = new Timer();
    // One-shot task: it sends the request and then kills its own timer, so each Timer instance
    // carries at most one request.
    fetchCapabilitiesTimer.schedule(new TimerTask() {
      @Override
      public void run() {

        // After destroy() both fields are null, and the task sends nothing.
        if (systemServiceLocator != null && stationSocketDto != null) {

          final SocketsApi socketsApi =
              systemServiceLocator.getApiService().getSocketsApi();

          // Ids and status are read when the task runs, not when fetchCapabilities was called, so
          // a DTO swapped in by updateSocket during the delay is the one queried.
          final Long stationId = stationSocketDto.getStationId();
          final Long stationSocketId = stationSocketDto.getId();
          SocketStatus socketStatus = stationSocketDto.getSocketStatusId();

          final ZalvadexCallback<ControllerResponse<StationCapabilitiesDto>>
              callback =
              new ZalvadexCallback<ControllerResponse<StationCapabilitiesDto>>() {

                // Transport failure: socketValidationError and the operation sets keep their
                // previous values, so allow* answers are unchanged. A deferred one-time payment is
                // not sent on this path.
                @Override
                public void onFailure(final Throwable error,
                    final Response httpResponse) {

                  fetchingCapabilities = false;

                  if (systemServiceLocator != null) {

                    SocketChargingStateEvent socketChargingStateEvent =
                        new SocketChargingStateEvent(
                            SocketChargingStateEventType.SOCKET_VALIDATION_ERROR);
                    systemServiceLocator.getEventService()
                        .publish(socketChargingStateEvent);
                  }
                }

                @Override
                public void success(
                    final ControllerResponse<StationCapabilitiesDto> response,
                    final Response httpResponse) {

                  // The locator check covers a destroy() that ran while the request was in flight.
                  // The flag reset and the deferred replay below still run after destroy.
                  if (systemServiceLocator != null) {

                    // A response counts as usable only when it is marked successful and carries
                    // data. Anything else goes to the validation-error branch.
                    if (response != null && response.isSuccess() && response
                        .getData() != null) {

                      final StationCapabilitiesDto stationCapabilitiesDto =
                          response.getData();

                      final Map<Long, Set<StationOperation>>
                          allowedOperationMap = stationCapabilitiesDto
                          .getAllowedSocketOperations();
                      final Map<Long, Set<StationOperation>>
                          pendingOperationMap = stationCapabilitiesDto
                          .getPendingSocketOperations();
                      final Map<Long, Set<StationServerOperation>>
                          allowedServerOperationsMap =
                          stationCapabilitiesDto
                              .getAllowedStationServerSocketOperations();

                      // Each map is keyed by socket id. For example, with a map {7:
                      // {START_CHARGE_FROM_SERVER}}, socket 7 gets that set, while socket 8 gets
                      // null from get(). An absent map yields an empty set rather than null.
                      allowedSocketOperations =
                          allowedOperationMap != null ? allowedOperationMap
                              .get(stationSocketDto.getId()) : new HashSet<>();

                      pendingSocketOperations =
                          pendingOperationMap != null ? pendingOperationMap
                              .get(stationSocketDto.getId()) : new HashSet<>();

                      allowedStationServerSocketOperations =
                          allowedServerOperationsMap != null
                              ? allowedServerOperationsMap
                              .get(stationSocketDto.getId())
                              : new HashSet<>();

                      // A null error type here marks the socket as valid for charging, even if an
                      // earlier answer had set an error.
                      socketValidationError =
                          stationCapabilitiesDto.getErrorType();

                      SocketChargingStateEvent socketChargingStateEvent =
                          new SocketChargingStateEvent(
                              SocketChargingStateEventType
                                  .ALLOWED_SOCKET_OPERATION_UPDATE);
                      systemServiceLocator.getEventService()
                          .publish(socketChargingStateEvent);

                    } else {

                      // Unusable answer: the error type defaults to UNEXPECTED_ERROR and is
                      // replaced by the type of the first server error, if there is one. That same
                      // first error message is attached to the event.
                      SocketChargingStateEvent socketChargingStateEvent =
                          new SocketChargingStateEvent(
                              SocketChargingStateEventType
                                  .SOCKET_VALIDATION_ERROR);

                      // Setting a non-null error makes isSocketValidForCharging false, which
                      // blocks both start and stop until a later answer clears it.
                      socketValidationError = ErrorType.UNEXPECTED_ERROR;

                      ErrorMessage errorMessage = null;

                      if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        errorMessage = response.getErrors().get(0);
                        socketValidationError = errorMessage.getErrorType();
                      }

                      socketChargingStateEvent.errorMessage = errorMessage;
                      systemServiceLocator.getEventService()
                          .publish(socketChargingStateEvent);
                    }
                  }

                  // Cleared before the replay below, so oneTimePaymentStartCharge sees the flag
                  // false and sends its request instead of deferring again.
                  fetchingCapabilities = false;

                  // Sends the held card and coupon from the request that was deferred while this
                  // fetch was running. The fields are cleared after the call, which enqueues
                  // asynchronously and does not set them again synchronously.
                  if (pendingAnonymCard != null) {

                    oneTimePaymentStartCharge(pendingAnonymCard,
                        pendingCouponCode);
                    pendingAnonymCard = null;
                    pendingCouponCode = null;
                  }
                }
              };

          // Passes station id, socket id and the current socket status, which the server validates
          // against.
          Call<ControllerResponse<StationCapabilitiesDto>> promise =
              socketsApi.getService().getStationCapabilitiesAndValidate(stationId,
                  stationSocketId, socketStatus);
          socketsApi.enqueue(promise, callback);
        }

        // Cancels this timer from inside its own task. The running task finishes and the thread
        // then ends. The field is nulled so the next fetchCapabilities starts clean.
        killFetchCapabilitiesTimer();
      }
    }, 500);
  }

  /**
   * Used for both driver and one-time-payment stop-charge messages. It stops the counter and the
   * polling only when the message names this socket and the stored status still counts as
   * charging. lastFetchedChargeTransactionDate is kept.
   */
  private void handleBillingStopCharge(final BillingStopChargeDto billingStopChargeDto) {
    if (systemServiceLocator != null
        && stationSocketDto != null) {

      final Long stationSocketId = billingStopChargeDto.getStationSocketId();

      // process message only if socket is associated to this one
      if (stationSocketDto.getId().equals(stationSocketId)
          && isCharging()) {

        // Kills both the one-second counter and any transaction-time polling.
        stopChargingCounter();
      }
    }
  }

  /**
   * Shared by reservation-cancelled and offline-station messages, which both carry a
   * StationReservationDto.
   */
  private void handleReservationCancelled(final StationReservationDto stationReservationDto) {
    if (systemServiceLocator != null
        && stationSocketDto != null) {

      final Long stationSocketId = stationReservationDto.getStationSocketId();

      // process message only if socket is associated to this one
      if (stationSocketDto.getId().equals(stationSocketId)) {

        // clear last validation error
        socketValidationError = null;

        // Marks the DTO as unreserved locally and then asks the server for fresh capabilities,
        // since the allowed operations change with the reservation.
        stationSocketDto.setReserved(false);

        // take server side capabilities
        fetchCapabilities();
      }
    }
  }

  /**
   * Only the first error is checked. For example, errors [COUPON_EXPIRED, ...] give true, while an
   * empty or null error list gives a null type and false. Any of the five coupon error types
   * counts as a coupon failure.
   */
  private boolean isCouponFailure(
      ControllerResponse response) {

    ErrorType errorType =
        response.getErrors() != null && response.getErrors()
            .size() > 0 ? ((ErrorMessage)
            response.getErrors().get(0)).getErrorType() : null;

    return (errorType == ErrorType.COUPON_NOT_FOUND
        || errorType == ErrorType.CAN_NOT_DELETE_COUPON_THAT_HAS_BEEN_USED_BY_DRIVER
        || errorType == ErrorType.COUPON_ALREADY_EXIST
        || errorType == ErrorType.COUPON_EXPIRED
        || errorType == ErrorType.COUPON_EXCEED_MAX_USAGE);
  }

  /**
   * Called both from fetchCapabilities' own task and from nowhere else in this class. It always
   * leaves the field null, even when no timer existed.
   */
  private synchronized void killFetchCapabilitiesTimer() {

    if (fetchCapabilitiesTimer != null) {

      fetchCapabilitiesTimer.cancel();

      if (fetchCapabilitiesTimer != null) {

        fetchCapabilitiesTimer.purge();
      }
    }

    fetchCapabilitiesTimer = null;
  }

  /**
   * Resets fetchingChargeTransactionDate even when no timer existed, so a later charging status
   * can start polling again.
   */
  private synchronized void killFetchChargeTransactionDateTimer() {

    if (fetchChargeTransactionDateTimer != null) {

      fetchChargeTransactionDateTimer.cancel();

      if (fetchChargeTransactionDateTimer != null) {

        fetchChargeTransactionDateTimer.purge();
      }

      fetchChargeTransactionDateTimer = null;
    }

    fetchingChargeTransactionDate = false;
  }

  /**
   * Runs on the polling timer's thread every 2 seconds. It is synchronized with
   * fetchStartChargeTransactionDate, so the first tick waits until that method has stored the
   * timer in its field.
   */
  private synchronized void onFetchStartChargeTransactionDateTick() {

    // state was destroyed: stop polling
    if (systemServiceLocator == null || stationSocketDto == null) {

      // stopChargingCounter cancels this polling timer as well, so the destroyed state stops
      // generating ticks.
      stopChargingCounter();
      return;
    }

    // The SocketsApi variant is chosen from the station's managed flag.
    final SocketsApi socketsApi =
        systemServiceLocator.getApiService().getSocketsApi(
            (stationSocketDto.getStationIsManaged()));

    final ZalvadexCallback<ControllerResponse<ChargeTransactionDurationAndBoostDto>>
        callback =
        new ZalvadexCallback<ControllerResponse<ChargeTransactionDurationAndBoostDto>>() {

          // Transport failures are ignored: they neither count as retries nor stop polling, so the
          // timer keeps firing every 2 seconds.
          @Override
          public void onFailure(final Throwable error,
              final Response httpResponse) {

          }

          @Override
          public void success(
              final ControllerResponse<ChargeTransactionDurationAndBoostDto>
                  response, final Response httpResponse) {
            // A null response is ignored and does not advance the retry counter.
            if (response == null) {
              return;
            }


            // give up once the retries are exhausted
            if (!(response.isSuccess())
                && fetchTransactionTimeRetryCounter >
                FETCH_TRANSACTION_TIME_RETRIES) {

              // Trace from a fresh start with unsuccessful, data-less responses: the counter goes
              // 0, 1, 2, 3, 4 over four ticks, and the fifth unsuccessful response finds 4 > 3 and
              // stops polling.
              stopChargingCounter();
              return;
            }

            // Every non-null response that did not stop polling is counted, successful or not. An
            // unsuccessful response that still carries data goes on to be used below.
            fetchTransactionTimeRetryCounter++;

            // No data yet: polling continues on the next tick.
            if (response.getData() == null) {
              return;
            }
            final ChargeTransactionDurationAndBoostDto data = response.getData();

            // A null duration becomes -1. Math.toIntExact throws ArithmeticException if the
            // duration does not fit in an int.
            lastFetchedChargeTransactionDate =
                Math.toIntExact(data.getTxDuration() == null ? -1
                    : data.getTxDuration());

            transactionId = data.getTransactionId();

            boostEnabled = data.getBoostEnabled();

            txToken = data.getTxToken();

            chargingPreferences = data.getChargingPreferencesDto();

            // Data arrived, so this polling stops. purge leaves the timer field non-null but
            // clears fetchingChargeTransactionDate.
            purgeFetchChargeTransactionDateTimer();

            // do not start counting while a stop charge is pending
            if (!isPendingStopCharge() && systemServiceLocator != null) {

              // Restarts the elapsed-seconds counter from the fetched duration and refreshes
              // capabilities.
              startChargingCounterAndFetchCapabilities();
            }
          }
        };

    // Logged-in drivers query by socket id. Anonymous users query with the session token, and only
    // when the anonymous session belongs to this socket. Otherwise the tick sends nothing and
    // polling continues.
    if (systemServiceLocator.getAuthenticationService().isLoggedIn()) {

      Long stationSocketId = stationSocketDto.getId();

      final Call<ControllerResponse<ChargeTransactionDurationAndBoostDto>>
          promise = socketsApi.getService().findCurrentTransactionStartTime(stationSocketId);
      socketsApi.enqueue(promise, callback);
    } else {

      // anonymous mode rules
      AnonymousSessionService anonymousSessionService =
          systemServiceLocator.getAnonymousSessionService();

      if (anonymousSessionService.hasSessionForId(stationSocketDto.getId())) {

        String sessionId = anonymousSessionService.getAnonymousSession().sessionToken;
        final Call<ControllerResponse<ChargeTransactionDurationAndBoostDto>>
            promise = socketsApi.getService().findAnonymousTransactionStartTime(sessionId);

        socketsApi.enqueue(promise, callback);
      }
    }
  }

  /**
   * Publishes an error event followed by the matching END event, in that order, even when
   * controllerResponse is null. Nothing is published after destroy().
   */
  private void onOperationResponseError(ControllerResponse controllerResponse,
      SocketChargingStateEventType operationTypeError,
      SocketChargingStateEventType operationTypeEnd) {

    if (systemServiceLocator != null) {

      MBassador eventService = systemServiceLocator.getEventService();
      SocketChargingStateEvent socketChargingStateEvent =
          new SocketChargingStateEvent(operationTypeError);

      if (controllerResponse != null) {

        Object data = controllerResponse.getData();

        // The payload is either an OperationResponse or an ApproveStartChargeResponse. In the
        // second case the nested operation response is attached.
        boolean dataIsOperationResponse = data instanceof OperationResponse;

        if (dataIsOperationResponse) {

          socketChargingStateEvent.operationResponse =
              (OperationResponse) data;
        } else {

          ApproveStartChargeResponse approveStartChargeResponse =
              (ApproveStartChargeResponse) data;

          if (approveStartChargeResponse != null) {

            socketChargingStateEvent.operationResponse =
                approveStartChargeResponse.getOperationResponse();
          }
        }

        ErrorMessage errorMessage =
            controllerResponse.getErrors() != null && controllerResponse
                .getErrors().size() > 0
                ? (ErrorMessage) controllerResponse.getErrors().get(0) : null;

        // With no server error but an OperationResponse payload, an error message is built from
        // its errorType. For example, no errors and data with errorType X give an event whose
        // errorMessage has type X.
        if (errorMessage == null && dataIsOperationResponse) {

          errorMessage = new ErrorMessage();
          errorMessage
              .setErrorType(((OperationResponse) data).getErrorType());

        }

        socketChargingStateEvent.errorMessage = errorMessage;
      }

      // Both events go to the same bus, so listeners see the error before the END event.
      eventService.publish(socketChargingStateEvent);
      eventService
          .publish(new SocketChargingStateEvent(operationTypeEnd));
    }
  }

  /**
   * Publishes the success type and then the END type, and does nothing once destroyed.
   */
  private void onOperationResponseSuccess(
      SocketChargingStateEventType operationType,
      SocketChargingStateEventType operationTypeEnd) {

    if (systemServiceLocator != null) {

      MBassador eventService = systemServiceLocator.getEventService();
      eventService.publish(new SocketChargingStateEvent(operationType));
      eventService
          .publish(new SocketChargingStateEvent(operationTypeEnd));
    }
  }

  /**
   * Runs once per second on the counter timer's thread. It increments elapsedChargingSeconds
   * before publishing, so listeners read the new value.
   */
  private synchronized void onStartChargingCounterAndFetchCapabilitiesTick() {

    if (systemServiceLocator != null) {

      MBassador eventService = systemServiceLocator.getEventService();
      // If destroyed, the else branch kills the counter instead of ticking.
      elapsedChargingSeconds++;

      eventService.publish(new SocketChargingStateEvent(
          SocketChargingStateEventType.CHARGING_COUNTER_TICK));

    } else {

      stopChargingCounter();
    }
  }

  /**
   * Unlike killFetchChargeTransactionDateTimer, this keeps the cancelled timer in the field.
   * fetchStartChargeTransactionDate replaces it with a new one.
   */
  private synchronized void purgeFetchChargeTransactionDateTimer() {

    if (fetchChargeTransactionDateTimer != null) {

      fetchChargeTransactionDateTimer.cancel();

      if (fetchChargeTransactionDateTimer != null) {

        fetchChargeTransactionDateTimer.purge();
      }
    }

    fetchingChargeTransactionDate = false;
  }

  /**
   * Called from the poll callback once a duration is known.
   */
  private synchronized void startChargingCounterAndFetchCapabilities() {

    // Kills any previous counter and polling timer, so only one counter timer ticks at a time.
    stopChargingCounter();

    // no transaction time to count from (e.g. cleared by destroy)
    if (lastFetchedChargeTransactionDate == null) {
      return;
    }

    // Refreshes capabilities so the stop-charge operation reflects the running transaction.
    fetchCapabilities();

    // Example: a duration of 125400 ms gives 125 seconds. A stored -1 gives 0, because the
    // conversion truncates toward zero.
    elapsedChargingSeconds =
        TimeUnit.MILLISECONDS.toSeconds(
            lastFetchedChargeTransactionDate);

    // Back-fills the start time as now minus the duration, only when the configuration shows it
    // and the DTO has none. For example, 125400 ms means 125.4 seconds ago.
    if (applicationServiceLocator.getConfigurationManager()
        .isShowSessionStartTimeToDrivers() && stationSocketDto
        .getChargeTransactionStartTime() == null) {

      stationSocketDto.setChargeTransactionStartTime(new Date(
          new Date().getTime() - lastFetchedChargeTransactionDate));
    }

    // Initial delay 0, so the first tick increments the seeded value right away, then once every
    // 1000 ms.
    chargingCounterTimer = new Timer();
    chargingCounterTimer
        .scheduleAtFixedRate(new TimerTask() {
          @Override
          public void run() {
            onStartChargingCounterAndFetchCapabilitiesTick();
          }
        }, 0, 1000);

    // Tells listeners that a transaction time has been fetched and counting has started.
    SocketChargingStateEvent socketChargingStateEvent =
        new SocketChargingStateEvent(SocketChargingStateEventType.CHARGING_COUNTER_FETCHED);
    systemServiceLocator.getEventService()
        .publish(socketChargingStateEvent);
  }

  /**
   * Kills both the one-second counter and the polling timer. Each helper is synchronized on its
   * own.
   */
  private void stopChargingCounter() {

    killChargingCounterTimer();
    killFetchChargeTransactionDateTimer();
  }

  /**
   * Only the server-operation set from capabilities decides this. It is null, and therefore false,
   * until a successful answer lists this socket.
   */
  public boolean allowCancelSocketReservation() {

    // take final allow operations
    Set<StationServerOperation> allowedStationServerOperations =
        allowedStationServerSocketOperations;

    return allowedStationServerOperations != null
        && allowedStationServerOperations
        .contains(StationServerOperation.CANCEL_SOCKET_RESERVATION);
  }

  /**
   * RESERVED counts as startable alongside the configured available statuses.
   */
  public boolean allowStartCharge() {

    SocketStatus socketStatus = stationSocketDto.getSocketStatusId();

    //socket status is available or has reservation to driver

    boolean isAvailableSocketStatus = StationUtilKt.isSocketAvailable(socketStatus,
        applicationServiceLocator != null ? applicationServiceLocator
            .getConfigurationManager()
            .getStationStatusDriverSideShowsPreparingAndFinishingAs() : null)
        || socketStatus == SocketStatus.RESERVED;

    // All four conditions must hold: a startable status, nothing pending, no validation error, and
    // server permission to start.
    return isAvailableSocketStatus
        && !isPending()

        // if socket is not valid for charging can't charge
        && isSocketValidForCharging()

        // take final allow operations
        && allowedSocketOperations != null && allowedSocketOperations
        .contains(StationOperation.START_CHARGE_FROM_SERVER);
  }

  /**
   * Besides the capabilities permission, an anonymous session tied to this charging socket also
   * allows stopping.
   */
  public boolean allowStopCharge() {

    return isCharging()
        && !isPending()
        // if socket is not valid for charging can't charge
        && isSocketValidForCharging()
        // take final allow operations
        && ((allowedSocketOperations != null && allowedSocketOperations
        .contains(StationOperation.STOP_CHARGE_FROM_SERVER))
        || isAnonymousCanStopCharge());
  }

  /**
   * Requests full-speed charging for this socket and reports it through BOOST_* events. It does
   * not change boostEnabled, which only a poll result or setBoostEnabled updates.
   */
  public void boostCharging() {

    final SocketsApi socketsApi = systemServiceLocator.getApiService().getSocketsApi();

    Long stationSocketId = stationSocketDto.getId();

    final ZalvadexCallback<ControllerResponse<OperationResponse>>
        callback =
        new ZalvadexCallback<ControllerResponse<OperationResponse>>() {

          @Override
          public void onFailure(final Throwable error, final Response<ControllerResponse<OperationResponse>> response) {

            // The HTTP body, if any, is passed on so its errors reach the event.
            ControllerResponse payload = response == null ? null : response.body();

            onOperationResponseError(payload,
                SocketChargingStateEventType.BOOST_ERROR,
                SocketChargingStateEventType.BOOST_END);
          }

          @Override
          public void success(
              final ControllerResponse<OperationResponse> response,
              final Response httpResponse) {

            final OperationResponse data = response.getData();

            // An unsuccessful response, missing data or a missing status are all reported as
            // BOOST_ERROR with the response attached.
            if (!response.isSuccess() || data == null || data.getOperationStatus() == null) {
              onOperationResponseError(response,
                  SocketChargingStateEventType.BOOST_ERROR,
                  SocketChargingStateEventType.BOOST_END);
              return;
            }

            if (data.getOperationStatus() == OperationStatus.SUCCESS) {
              onOperationResponseSuccess(
                  SocketChargingStateEventType.BOOST_SUCCESS,
                  SocketChargingStateEventType.BOOST_END);
            } else {

              // For a non-SUCCESS status, the response is attached only when the server gave a
              // reason. Otherwise the error event carries no error message or operation response.
              ControllerResponse payload = data.getReason() == null ? null : response;
              onOperationResponseError(payload,
                  SocketChargingStateEventType.BOOST_ERROR,
                  SocketChargingStateEventType.BOOST_END);
            }
          }
        };

    final Call<ControllerResponse<OperationResponse>> promise =
        socketsApi.getService().chargeFullSpeed(stationSocketId);
    socketsApi.enqueue(promise, callback);

  }

  /**
   * Asks the server to cancel this socket's reservation. force is passed through unchanged.
   */
  public void cancelSocketReservation(boolean force) {

    final MBassador eventService = systemServiceLocator.getEventService();

    Long stationSocketId = stationSocketDto.getId();

    // BEGIN is published before the request is enqueued, so listeners can show progress
    // immediately.
    eventService.publish(new SocketChargingStateEvent(
        SocketChargingStateEventType.CANCEL_RESERVATION_BEGIN));

    final ZalvadexCallback<ControllerResponse<OperationResponse>>
        callback =
        new ZalvadexCallback<ControllerResponse<OperationResponse>>() {

          @Override
          public void onFailure(final Throwable error,
              final Response httpResponse) {

            onOperationResponseError(null,
                SocketChargingStateEventType.CANCEL_RESERVATION_ERROR,
                SocketChargingStateEventType.CANCEL_RESERVATION_END);
          }

          @Override
          public void success(
              final ControllerResponse<OperationResponse> response,
              final Response httpResponse) {

            if (response == null) {

              // A null body clears any pending operations before reporting the error.
              pendingSocketOperations = null;
              onOperationResponseError(null,
                  SocketChargingStateEventType.CANCEL_RESERVATION_ERROR,
                  SocketChargingStateEventType.CANCEL_RESERVATION_END);
              return;
            }

            final OperationResponse data = response.getData();

            if (data != null
                && data.getOperationStatus() == OperationStatus.SUCCESS) {

              onOperationResponseSuccess(
                  SocketChargingStateEventType.CANCEL_RESERVATION_SUCCESS,
                  SocketChargingStateEventType.CANCEL_RESERVATION_END);
            } else if (data != null && data
                .getOperationStatus() == OperationStatus.REJECTED) {

              // REJECTED is reported with the custom RESERVATION_CANCELED marker instead of a
              // server error message. It is published on the captured bus even if destroy() ran
              // meanwhile.
              SocketChargingStateEvent socketChargingStateEvent =
                  new SocketChargingStateEvent(
                      SocketChargingStateEventType.CANCEL_RESERVATION_ERROR);
              socketChargingStateEvent.customError =
                  SocketChargingStateEvent.CustomError.RESERVATION_CANCELED;
              eventService.publish(socketChargingStateEvent);
              eventService.publish(new SocketChargingStateEvent(
                  SocketChargingStateEventType.CANCEL_RESERVATION_END));
            } else {

              onOperationResponseError(response,
                  SocketChargingStateEventType.CANCEL_RESERVATION_ERROR,
                  SocketChargingStateEventType.CANCEL_RESERVATION_END);
            }
          }

        };

    // Uses the ReservationApi captured at construction.
    final Call<ControllerResponse<OperationResponse>> promise =
        reservationApi.service
            .cancelSocketReservation(stationSocketId, force);

    reservationApi.enqueue(promise, callback);
  }

  /**
   * Timers are stopped first. Clearing the transaction time then makes a racing
   * startChargingCounterAndFetchCapabilities return early. In-flight callbacks see the null
   * locator and skip publishing.
   */
  public synchronized void destroy() {

    stopChargingCounter();

    // After this, hasChargeTransactionTime is false.
    lastFetchedChargeTransactionDate = null;

    // Unsubscribing before nulling the fields keeps bus handlers from running against a
    // half-destroyed state.
    systemServiceLocator.getEventService()
        .unsubscribe(SocketChargingState.this);
    systemServiceLocator = null;
    stationSocketDto = null;
  }

  /**
   * Asks the server to enroll this socket for auto charge, and reports the outcome only through
   * the given callback, not through bus events.
   */
  public void enrollAutoCharge(final SimpleApiCallback<Boolean> callback) {
    final SocketsApi socketsApi = systemServiceLocator.getApiService().getSocketsApi();

    Long stationSocketId = stationSocketDto.getId();

    final ZalvadexCallback<ControllerResponse<OperationResponse>>
        zalvadexCallback =
        new ZalvadexCallback<ControllerResponse<OperationResponse>>() {

          @Override
          public void onFailure(Throwable t, Response<ControllerResponse<OperationResponse>> response) {
            // Transport failures report UNEXPECTED_ERROR with a null message. Unlike enrollCard,
            // onStart is not called.
            callback.onError(ErrorType.UNEXPECTED_ERROR, null)
                .onComplete();
          }

          @Override
          public void success(
              final ControllerResponse<OperationResponse> response,
              final Response httpResponse) {

            if (responseSuccess(response)) {

              callback.onSuccess(true).onComplete();
            } else {
              callback.onError(response).onComplete();
            }
          }

        };

    final Call<ControllerResponse<OperationResponse>> promise =
        socketsApi.getService().autoChargeEnrollment(stationSocketId);

    socketsApi.enqueue(promise, zalvadexCallback);
  }

  /**
   * Starts RFID card enrollment on this socket. onStart fires synchronously, before the request is
   * sent.
   */
  public void enrollCard(final SimpleApiCallback<Void> callback) {
    callback.onStart();

    final SocketsApi socketsApi = systemServiceLocator.getApiService().getSocketsApi();

    Long stationSocketId = stationSocketDto.getId();

    final ZalvadexCallback<ControllerResponse<OperationResponse>>
        zalvadexCallback =
        new ZalvadexCallback<ControllerResponse<OperationResponse>>() {

          @Override
          public void onFailure(Throwable t, Response<ControllerResponse<OperationResponse>> response) {
            // A null throwable yields an empty message string.
            callback.onError(ErrorType.UNEXPECTED_ERROR, t == null ? "" : t.getMessage())
                .onComplete();
          }

          @Override
          public void success(
              final ControllerResponse<OperationResponse> response,
              final Response httpResponse) {

            if (responseSuccess(response)) {

              // Marks enrollment as pending on the shared DTO. A CardEnrollmentMessage on the bus
              // clears the flag again.
              stationSocketDto.setRfidCardEnrollmentPending(true);

              if (systemServiceLocator.getAuthenticationService().isLoggedIn()) {

                // Only logged-in customers have their id recorded with the pending enrollment.
                long customerId = systemServiceLocator.getAuthenticationService()
                    .getLoggedInCustomer().getId();
                stationSocketDto.setRfidCardEnrollmentPendingCustomerId(customerId);
              }

              callback.onSuccess().onComplete();
            } else {
              callback.onError(response).onComplete();
            }
          }

        };

    final Call<ControllerResponse<OperationResponse>> promise =
        socketsApi.getService().startRfidCardEnrollment(stationSocketId);

    socketsApi.enqueue(promise, zalvadexCallback);
  }

  /**
   * Starts transaction-time polling, replacing any earlier polling timer and resetting the retry
   * counter.
   */
  public synchronized void fetchStartChargeTransactionDate() {

    purgeFetchChargeTransactionDateTimer();
    fetchingChargeTransactionDate = true;
    fetchTransactionTimeRetryCounter = 0;

    // Delay 0, so the first request goes out at once, then one every 2 seconds.
    Timer timer = new Timer();
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        onFetchStartChargeTransactionDateTick();
      }
    }, 0, POLL_FOR_CHARGE_TRANSACTION_DATE);

    // Assigned after scheduling. Because this method and each tick are synchronized on the same
    // object, a tick cannot purge the timer before the field is set.
    fetchChargeTransactionDateTimer = timer;

  }

  /**
   * Returns the stored set itself when present, not a copy, and a new empty set when none is
   * known.
   */
  public Set<StationOperation> getAllowedSocketOperations() {
    return allowedSocketOperations == null ? new HashSet<StationOperation>()
        : allowedSocketOperations;
  }

  /**
   * Same contract as getAllowedSocketOperations, for the server-operation set.
   */
  public Set<StationServerOperation> getAllowedStationServerSocketOperations() {
    return allowedStationServerSocketOperations == null
        ? new HashSet<StationServerOperation>() :
        allowedStationServerSocketOperations;
  }

  public Integer getBatteryLevel() {
    return batteryLevel;
  }

  public String getCustomerId() {
    return customerId;
  }

  public long getElapsedChargingSeconds() {
    return elapsedChargingSeconds;
  }

  public ErrorType getSocketValidationError() {
    return socketValidationError;
  }

  public Long getTransactionId() {
    return transactionId;
  }

  public String getTxToken () {
    return txToken;
  }

  /**
   * Handles any card enrollment message from the bus without checking which socket it names. It
   * clears this socket's pending enrollment flag and refetches capabilities.
   */
  @Handler
  public synchronized void handleMessage(
      final CardEnrollmentMessage cardEnrollmentMessage) {

    if (stationSocketDto == null || systemServiceLocator == null) {
      return;
    }

    stationSocketDto.setRfidCardEnrollmentPending(false);

    // refetch capabilities
    fetchCapabilities();
  }

  /**
   * True as soon as a poll result arrived, including one whose duration was null and stored as -1.
   * Set to false by destroy() and by non-charging status updates.
   */
  public boolean hasChargeTransactionTime() {
    return lastFetchedChargeTransactionDate != null;
  }

  /**
   * Compares the anonymous session's sessionId with this socket's id. It dereferences the locator
   * and the DTO, so it is only usable before destroy().
   */
  public boolean isAnonymousCanStopCharge() {

    return systemServiceLocator.getAnonymousSessionService().hasAnonymousSession()
        && systemServiceLocator.getAnonymousSessionService().getAnonymousSession()
        .sessionId.equals(stationSocketDto.getId()) && isCharging();
  }

  public boolean isBoostEnabled() {
    return boostEnabled;
  }

  /**
   * For a logged-in driver, permission to stop is not enough: a transaction time must also have
   * been fetched. For example, a stop permission without any poll data yields false when logged
   * in, and true when anonymous.
   */
  public boolean isChargeBelongsToDriver() {

    boolean anonymousCharge = isAnonymousCanStopCharge();

    boolean stopChargePossible = (allowedSocketOperations != null
        && allowedSocketOperations
        .contains(StationOperation.STOP_CHARGE_FROM_SERVER)) || anonymousCharge;

    return systemServiceLocator.getAuthenticationService().isLoggedIn()
        ? stopChargePossible && hasChargeTransactionTime()
        : stopChargePossible;
  }

  /**
   * The stored id is a string and the argument a Long, so they are compared through toString. For
   * example, "42" and 42L match, while a null on either side gives false.
   */
  public boolean isChargedBy(Long customerId) {

    return this.customerId != null && customerId != null
        && this.customerId.equals(customerId.toString());
  }

  /**
   * Null-safe: it returns false when the DTO is gone or has no status.
   */
  public boolean isCharging() {

    SocketStatus ss = stationSocketDto != null ? stationSocketDto
        .getSocketStatusId() : null;

    return ss != null && StationUtilKt.isSocketCharging(ss,
        applicationServiceLocator != null ? applicationServiceLocator
            .getConfigurationManager()
            .getStationStatusDriverSideShowsPreparingAndFinishingAs()
            : null);
  }

  /**
   * True if a stop, a start or an auto-charge enrollment is pending. Card enrollment is not
   * included.
   */
  public boolean isPending() {
    return isPendingStopCharge() || isPendingStartCharge()
        || isPendingAutoCharge();
  }

  /**
   * Counts only for logged-in users, so an anonymous user never sees a pending auto charge.
   */
  public boolean isPendingAutoCharge() {

    return pendingSocketOperations != null && systemServiceLocator != null &&
        systemServiceLocator.getAuthenticationService().isLoggedIn() &&
        pendingSocketOperations
            .contains(StationOperation.AUTO_CHARGE_ENROLLMENT);
  }

  public boolean isPendingStartCardEnrollment() {

    return pendingSocketOperations != null && systemServiceLocator != null &&
        systemServiceLocator.getAuthenticationService().isLoggedIn() &&
        pendingSocketOperations.contains(StationOperation.CARD_ENROLLMENT);
  }

  /**
   * Unlike the enrollment checks, this ignores login state.
   */
  public boolean isPendingStartCharge() {
    return pendingSocketOperations != null && pendingSocketOperations
        .contains(StationOperation.START_CHARGE_FROM_SERVER);
  }

  public boolean isPendingStopCharge() {
    return pendingSocketOperations != null && pendingSocketOperations
        .contains(StationOperation.STOP_CHARGE_FROM_SERVER);
  }

  /**
   * True only while a start is pending and the charging customer id matches the logged-in
   * customer's id, or matches the anonymous sessionId when nobody is logged in.
   */
  public boolean isPreparingForUser() {

    if (customerId == null) {
      return false;
    }

    if (!isPendingStartCharge()) {
      return false;
    }
    if (systemServiceLocator.getAuthenticationService().isLoggedIn()) {
      return customerId.equals(
          systemServiceLocator.getAuthenticationService().getLoggedInCustomer()
              .getId().toString());
    } else {
      // Without a login and without an anonymous session the result is false.
      if (systemServiceLocator.getAnonymousSessionService()
          .hasAnonymousSession()) {
        return customerId.equals(
            systemServiceLocator.getAnonymousSessionService()
                .getAnonymousSession().sessionId);
      }
    }

    return false;
  }

  /**
   * Reads the error stored by the last capabilities answer. It is cleared only by a later answer
   * without an error or by a reservation cancellation.
   */
  public boolean isSocketValidForCharging() {
    return socketValidationError == null;
  }

  /**
   * Public so callers can stop only the counter. Polling for the transaction time is left running.
   */
  public synchronized void killChargingCounterTimer() {

    if (chargingCounterTimer != null) {
      chargingCounterTimer.cancel();

      if (chargingCounterTimer != null) {

        chargingCounterTimer.purge();
      }

      chargingCounterTimer = null;
    }
  }

  /**
   * Records, keyed by the current transaction id, that the boost info was shown.
   */
  public void onSmartMessageHidden() {
    applicationServiceLocator.getDriverPreferencesService()
        .setBoostInfoShown(transactionId);
  }

  /**
   * Starts a charge paid by a one-time card, with an optional coupon. It sends nothing while a
   * capabilities fetch is in flight. Once sent, a PENDING answer leads to an anonymous session
   * start or to a 3-D Secure hand-off, and every other answer is reported as an error.
   */
  public void oneTimePaymentStartCharge(
      final BillingCardDto billingCardDto, final String couponCode) {

    if (stationSocketDto == null) {
      return;
    }

    // defer until capabilities are fetched, keeping only the latest request
    if (fetchingCapabilities) {
      pendingAnonymCard = billingCardDto;
      pendingCouponCode = couponCode;
      return;
    }

    final SystemServiceLocator serviceLocator = systemServiceLocator;

    systemServiceLocator.getEventService().publish(new SocketChargingStateEvent(
        SocketChargingStateEventType.START_CHARGE_BEGIN));

    final Set<StationOperation> stationOperations =
        new HashSet<>(Collections
            .singletonList(StationOperation.START_CHARGE_FROM_SERVER));
    // Optimistically marks the start as pending, so isPending() is true while the request is in
    // flight. Failure paths set it back to null.
    pendingSocketOperations = stationOperations;

    // anonymous mode rules
    final AnonymousSessionService anonymousSessionService =
        systemServiceLocator.getAnonymousSessionService();

    final Long socketId = stationSocketDto.getId();
    final Long stationId = stationSocketDto.getStationId();

    // The endpoint is chosen by the station's managed flag, as for other charge commands.
    final SocketsApi socketsApi =
        serviceLocator.getApiService()
            .getSocketsApi((stationSocketDto.getStationIsManaged()));

    final ZalvadexCallback
        <ControllerResponse<ApproveStartChargeResponse>>
        zalvadexCallback = new ZalvadexCallback
        <ControllerResponse<ApproveStartChargeResponse>>() {

      @Override
      public void onFailure(Throwable t, Response response) {

        if (systemServiceLocator == null) {
          return;
        }

        // A transport failure clears the pending start and publishes START_CHARGE_ERROR then
        // START_CHARGE_END directly.
        pendingSocketOperations = null;
        systemServiceLocator
            .getEventService()
            .publish(
                new
                    SocketChargingStateEvent(
                    SocketChargingStateEventType
                        .START_CHARGE_ERROR));
        systemServiceLocator
            .getEventService()
            .publish(
                new
                    SocketChargingStateEvent(
                    SocketChargingStateEventType
                        .START_CHARGE_END));
      }

      // When the payment method is Adyen-based, it delivers a null redirect result, so the drop-in
      // flow receives an empty answer on every failure path below.
      public void releaseAdyenEmpty (){
        if (applicationServiceLocator.getPaymentMethodService().isAdyen()){
          AdyenOtpDropInService.deliverRedirectResult(null);
        }
      }

      @Override
      public void success(
          ControllerResponse<ApproveStartChargeResponse>
              response, Response httpResponse) {

        // When destroyed, the empty result is released and processing continues.
        // onOperationResponseError and onOperationResponseSuccess then publish nothing.
        if (systemServiceLocator == null) {
          releaseAdyenEmpty();
        }

        SocketChargingStateEventType event1 =
            SocketChargingStateEventType.START_CHARGE_ERROR;

        SocketChargingStateEventType event2 =
            SocketChargingStateEventType.START_CHARGE_END;

        if (response == null) {

          pendingSocketOperations = null;
          onOperationResponseError(null,
              event1,
              event2);

          releaseAdyenEmpty();

          return;
        }

        if (!response.isSuccess()) {

          pendingSocketOperations = null;
          onOperationResponseError(response,
              event1,
              event2);

          releaseAdyenEmpty();

          return;
        }

        // Reached only for a successful response, whose data supplies the uuid used for the
        // anonymous session.
        ApproveStartChargeResponse approve = response.getData();
        final String uuid = approve.getUuid();
        final OperationResponse operationResponse =
            approve.getOperationResponse();

        if (operationResponse != null
            && operationResponse.getOperationStatus() ==
            OperationStatus.PENDING) {

          // The pending set can be null here if a status message replaced it during the request,
          // so it is rebuilt before START_CHARGE_FROM_SERVER is added.
          if (pendingSocketOperations == null) {

            pendingSocketOperations =
                new HashSet<>();
          }

          pendingSocketOperations
              .add(StationOperation.START_CHARGE_FROM_SERVER);

          // A start is now pending, so any deferred request is dropped and is not replayed by the
          // next capabilities answer.
          pendingAnonymCard = null;
          pendingCouponCode = null;

          String threeDSActionData = response.getData().getThreeDSActionData();
          // Cases: an Adyen method with non-empty action data hands that data to the drop-in
          // service, and no session is started. Any other combination starts the anonymous session
          // with the uuid.
          if (!(applicationServiceLocator.getPaymentMethodService().isAdyen() && threeDSActionData != null && !threeDSActionData.isEmpty())) {
            anonymousSessionService.startAnonymousSession(
                uuid, socketId, stationId);
          } else {
            AdyenOtpDropInService.deliverRedirectResult(threeDSActionData);
          }

          // Success and END events are published only when there is no action data. With action
          // data, neither event is published here.
          if (threeDSActionData == null || threeDSActionData.isEmpty()) {
            onOperationResponseSuccess(
                SocketChargingStateEventType.START_CHARGE_SUCCESS,
              event2);
          }
        } else {

          // Any non-PENDING answer clears the pending start and releases the drop-in service.
          pendingSocketOperations = null;
          releaseAdyenEmpty();
          if (operationResponse != null
              && operationResponse
              .getOperationStatus() ==
              OperationStatus.REJECTED) {

            onOperationResponseError(response,
                SocketChargingStateEventType.START_CHARGE_REJECTED,
                event2);
          } else {

            // On a coupon error the card and coupon are held again, so the next successful
            // capabilities answer sends them once more.
            if (isCouponFailure(response)) {

              pendingAnonymCard = billingCardDto;
              pendingCouponCode = couponCode;
            }

            onOperationResponseError(response,
                event1,
                event2);
          }
        }
      }
    };

    // The coupon code is sent as given and may be null.
    final ApproveOneTimePaymentStartChargeRequest request =
        new ApproveOneTimePaymentStartChargeRequest();
    request.setBillingCardDto(billingCardDto);
    request.setStationSocketId(socketId);
    request.setCouponCode(couponCode);

    final Call<ControllerResponse<ApproveStartChargeResponse>>
        promise =
        socketsApi.getService().approveOneTimePaymentStartCharge(request);

    socketsApi.enqueue(promise, zalvadexCallback);
  }

  /**
   * Continues a one-time payment with a uuid from an earlier step, using the uuid-based endpoint.
   * Unlike oneTimePaymentStartCharge, it sets no pending start before sending. On PENDING it
   * starts the anonymous session under the passed uuid.
   */
  public void proceedAdyenOtp(String uuid, BillingCardDto billingCardDto){
    systemServiceLocator.getEventService().publish(new SocketChargingStateEvent(
        SocketChargingStateEventType.START_CHARGE_BEGIN));

    final SocketsApi socketsApi =
        systemServiceLocator.getApiService()
            .getSocketsApi((stationSocketDto.getStationIsManaged()));

    final Long socketId = stationSocketDto.getId();

    final ZalvadexCallback
        <ControllerResponse<ApproveStartChargeResponse>>
        zalvadexCallback = new ZalvadexCallback
        <ControllerResponse<ApproveStartChargeResponse>>() {

      @Override
      public void onFailure(Throwable t, Response<ControllerResponse<ApproveStartChargeResponse>> response) {

        if (systemServiceLocator == null) {
          return;
        }

        pendingSocketOperations = null;
        systemServiceLocator
            .getEventService()
            .publish(
                new
                    SocketChargingStateEvent(
                    SocketChargingStateEventType
                        .START_CHARGE_ERROR));
        systemServiceLocator
            .getEventService()
            .publish(
                new
                    SocketChargingStateEvent(
                    SocketChargingStateEventType
                        .START_CHARGE_END));
      }

      @Override
      public void success(
          ControllerResponse<ApproveStartChargeResponse>
              response, Response httpResponse) {

        SocketChargingStateEventType event1 =
            SocketChargingStateEventType.START_CHARGE_ERROR;

        SocketChargingStateEventType event2 =
            SocketChargingStateEventType.START_CHARGE_END;

        if (response == null) {

          pendingSocketOperations = null;
          onOperationResponseError(null,
              event1,
              event2);

          return;
        }

        if (!response.isSuccess()) {

          pendingSocketOperations = null;
          onOperationResponseError(response,
              event1,
              event2);

          return;
        }

        ApproveStartChargeResponse approve = response.getData();
        final OperationResponse operationResponse =
            approve.getOperationResponse();

        if (operationResponse != null
            && operationResponse.getOperationStatus() ==
            OperationStatus.PENDING) {

          // Rebuilt if null, so the pending start is recorded even though nothing was set before
          // the request.
          if (pendingSocketOperations == null) {

            pendingSocketOperations =
                new HashSet<>();
          }

          pendingSocketOperations
              .add(StationOperation.START_CHARGE_FROM_SERVER);

          // Uses the uuid passed in, not one from the response.
          systemServiceLocator.getAnonymousSessionService().startAnonymousSession(
              uuid, stationSocketDto.getId(), stationSocketDto.getStationId());
          onOperationResponseSuccess(
              SocketChargingStateEventType.START_CHARGE_SUCCESS,
              event2);
        } else {

          pendingSocketOperations = null;
          if (operationResponse != null
              && operationResponse.getOperationStatus() ==
              OperationStatus.REJECTED) {

            onOperationResponseError(response,
                SocketChargingStateEventType.START_CHARGE_REJECTED,
                event2);
          } else {

            onOperationResponseError(response,
                event1,
                event2);
          }
        }
      }
    };

    // The card is sent together with the uuid.
    final ApproveOneTimePaymentStartChargeRequest request =
        new ApproveOneTimePaymentStartChargeRequest();
    request.setStationSocketId(socketId);
    request.setUuid(uuid);
    request.setBillingCardDto(billingCardDto);

    final Call<ControllerResponse<ApproveStartChargeResponse>>
        promise =
        socketsApi.getService().approveOneTimePaymentStartChargeWithUuid(request);

    socketsApi.enqueue(promise, zalvadexCallback);
  }

  /**
   * Reserves this socket, with expireTime passed through unchanged. Success publishes the
   * reservation on the event, and the reserved flag is set later by the
   * SocketReservationDtoMessage handler.
   */
  public void reserveSocketNow(final Long expireTime) {

    final MBassador eventService = systemServiceLocator.getEventService();
    final Long socketId = stationSocketDto.getId();
    eventService.publish(new SocketChargingStateEvent(
        SocketChargingStateEventType.RESERVE_NOW_BEGIN));

    final ZalvadexCallback
        <ControllerResponse<StationReservationDto>>
        zalvadexCallback = new ZalvadexCallback
        <ControllerResponse<StationReservationDto>>() {

          @Override
          public void onFailure(Throwable error, final Response httpResponse) {

            onOperationResponseError(null,
                SocketChargingStateEventType.RESERVE_NOW_ERROR,
                SocketChargingStateEventType.RESERVE_NOW_END);
          }

          @Override
          public void success(
              final ControllerResponse<StationReservationDto>
                  response, Response httpResponse) {

            // A null body clears pending operations. A body without data is reported as an error
            // with the response attached.
            if (response == null) {

              pendingSocketOperations = null;
              onOperationResponseError(null,
                  SocketChargingStateEventType.RESERVE_NOW_ERROR,
                  SocketChargingStateEventType.RESERVE_NOW_END);
              return;
            }

            final StationReservationDto stationReservationDto =
                response.getData();

            if (stationReservationDto == null) {

              onOperationResponseError(response,
                  SocketChargingStateEventType.RESERVE_NOW_ERROR,
                  SocketChargingStateEventType.RESERVE_NOW_END);
            } else {

              if (systemServiceLocator != null) {

                MBassador eventService = systemServiceLocator.getEventService();
                SocketChargingStateEvent socketChargingStateEvent =
                    new SocketChargingStateEvent(
                        SocketChargingStateEventType.RESERVE_NOW_SUCCESS);
                // Listeners get the reservation DTO on the success event.
                socketChargingStateEvent.stationReservation =
                    stationReservationDto;
                eventService.publish(socketChargingStateEvent);
                eventService
                    .publish(
                        new SocketChargingStateEvent(
                            SocketChargingStateEventType.RESERVE_NOW_END));
              }
            }
          }
        };

    final Call<ControllerResponse<StationReservationDto>>
        promise =
        reservationApi.service.reserveSocketNow(socketId, expireTime);

    reservationApi.enqueue(promise, zalvadexCallback);
  }

  /**
   * Stores the value only; nothing else in this class reads it.
   */
  public void setBatteryLevel(Integer batteryLevel) {
    this.batteryLevel = batteryLevel;
  }

  /**
   * Overwritten again by the next transaction poll result.
   */
  public void setBoostEnabled(boolean enabled) {
    boostEnabled = enabled;

  }

  /**
   * Expects milliseconds, like the polled value. A non-null value makes hasChargeTransactionTime
   * true.
   */
  public void setLastFetchedChargeTransactionDate(Integer
      lastFetchedChargeTransactionDate) {
    this.lastFetchedChargeTransactionDate =
        lastFetchedChargeTransactionDate;
  }

  /**
   * Returns the preference lookup for the current transaction id unchanged. A transaction id of -1
   * is looked up like any other.
   */
  public boolean shouldShowSmartMessage() {
    return applicationServiceLocator.getDriverPreferencesService()
        .wasBoostInfoShown(transactionId);
  }

  /**
   * Requests a server start with the MOBILE initiator. A PENDING answer leaves the optimistic
   * pending set in place until a status message replaces it.
   */
  public void startCharge() {

    final MBassador eventService = systemServiceLocator.getEventService();

    final SocketsApi socketsApi = systemServiceLocator.getApiService().getSocketsApi((stationSocketDto.getStationIsManaged()));

    final Long socketId = stationSocketDto.getId();

    eventService.publish(new SocketChargingStateEvent(
        SocketChargingStateEventType.START_CHARGE_BEGIN));

    final Set<StationOperation> stationOperations =
        new HashSet<>(Collections
            .singletonList(StationOperation.START_CHARGE_FROM_SERVER));
    // Optimistic pending start: isPending() and allowStartCharge() reflect it while the request is
    // in flight.
    pendingSocketOperations = stationOperations;

    final FacadeChargeTransactionInitiator facadeChargeTransactionInitiator =
        FacadeChargeTransactionInitiator.MOBILE;

    final ZalvadexCallback
        <ControllerResponse<OperationResponse>>
        zalvadexCallback = new ZalvadexCallback
        <ControllerResponse<OperationResponse>>() {

      @Override
      public void onFailure(Throwable error, final Response httpResponse) {

        pendingSocketOperations = null;
        onOperationResponseError(null,
            SocketChargingStateEventType.START_CHARGE_ERROR,
            SocketChargingStateEventType.START_CHARGE_END);
      }

      @Override
      public void success(ControllerResponse<OperationResponse>
          response, Response httpResponse) {

        SocketChargingStateEventType event1 =
            SocketChargingStateEventType.START_CHARGE_ERROR;

        SocketChargingStateEventType event2 =
            SocketChargingStateEventType.START_CHARGE_END;

        if (response == null) {

          pendingSocketOperations = null;
          onOperationResponseError(null,
              event1,
              event2);
          return;
        }

        final OperationResponse operationResponse = response.getData();

        // Only PENDING counts as success. Any other status, or missing data, clears the pending
        // start.
        if (operationResponse != null && operationResponse
            .getOperationStatus() == OperationStatus.PENDING) {

          onOperationResponseSuccess(
              SocketChargingStateEventType.START_CHARGE_SUCCESS,
              event2);
        } else {

          // REJECTED gets its own event type, and other outcomes get START_CHARGE_ERROR.
          pendingSocketOperations = null;

          if (operationResponse != null
              && operationResponse
              .getOperationStatus() ==
              OperationStatus.REJECTED) {

            onOperationResponseError(response,
                SocketChargingStateEventType.START_CHARGE_REJECTED,
                event2);
          } else {

            onOperationResponseError(response,
                event1,
                event2);
          }
        }
      }
    };

    final Call<ControllerResponse<OperationResponse>>
        promise =
        socketsApi.getService().approveStartCharge(
            socketId,
            facadeChargeTransactionInitiator);

    socketsApi.enqueue(promise, zalvadexCallback);
  }

  /**
   * Asks the server to start now. pendingSocketOperations is not set beforehand, and it is cleared
   * only when the body is null.
   */
  public void startChargeNow() {

    final MBassador eventService = systemServiceLocator.getEventService();

    final SocketsApi socketsApi = systemServiceLocator.getApiService().getSocketsApi((stationSocketDto.getStationIsManaged()));

    final Long socketId = stationSocketDto.getId();

    eventService.publish(new SocketChargingStateEvent(
        SocketChargingStateEventType.START_CHARGE_NOW_BEGIN));

    final ZalvadexCallback
        <ControllerResponse<OperationResponse>>
        zalvadexCallback = new ZalvadexCallback
        <ControllerResponse<OperationResponse>>() {

      @Override
      public void onFailure(Throwable error, final Response httpResponse) {

        onOperationResponseError(null,
            SocketChargingStateEventType.START_CHARGE_NOW_ERROR,
            SocketChargingStateEventType.START_CHARGE_NOW_END);
      }

      @Override
      public void success(
          ControllerResponse<OperationResponse>
              response, Response httpResponse) {

        // Despite its generic local name, event1 is the success type here.
        SocketChargingStateEventType event1 =
            SocketChargingStateEventType.START_CHARGE_NOW_SUCCESS;

        SocketChargingStateEventType event2 =
            SocketChargingStateEventType.START_CHARGE_NOW_END;

        if (response == null) {

          pendingSocketOperations = null;
          onOperationResponseError(null,
              SocketChargingStateEventType.START_CHARGE_NOW_ERROR,
              event2);
          return;
        }

        final OperationResponse operationResponse = response.getData();

        if (operationResponse != null && operationResponse
            .getOperationStatus() == OperationStatus.PENDING) {

          onOperationResponseSuccess(event1, event2);
        } else {

          onOperationResponseError(response,
              SocketChargingStateEventType.START_CHARGE_NOW_ERROR,
              event2);

          // Any non-PENDING answer refreshes capabilities so the allowed operations match the
          // server again.
          fetchCapabilities();
        }
      }
    };

    final Call<ControllerResponse<OperationResponse>>
        promise =
        socketsApi.getService().startChargeNow(socketId);

    socketsApi.enqueue(promise, zalvadexCallback);
  }

  /**
   * Stops the charge on this socket: logged-in drivers stop by socket id with the MOBILE
   * initiator, and anonymous users stop by session token.
   */
  public void stopCharge() {

    final MBassador eventService = systemServiceLocator.getEventService();
    final SocketsApi socketsApi = systemServiceLocator.getApiService().getSocketsApi((stationSocketDto.getStationIsManaged()));

    final AnonymousSessionService anonymousSessionService =
        systemServiceLocator.getAnonymousSessionService();

    final Long socketId = stationSocketDto.getId();

    eventService.publish(new SocketChargingStateEvent(
        SocketChargingStateEventType.STOP_CHARGE_BEGIN));

    final Set<StationOperation> stationOperations =
        new HashSet<>(Collections
            .singletonList(StationOperation.STOP_CHARGE_FROM_SERVER));
    // Optimistic pending stop. It blocks allowStopCharge and keeps the poll callback from starting
    // the counter.
    pendingSocketOperations = stationOperations;

    final ZalvadexCallback
        <ControllerResponse<OperationResponse>>
        zalvadexCallback = new ZalvadexCallback
        <ControllerResponse<OperationResponse>>() {

      @Override
      public void onFailure(Throwable error, final Response httpResponse) {

        pendingSocketOperations = null;
        onOperationResponseError(null,
            SocketChargingStateEventType.STOP_CHARGE_ERROR,
            SocketChargingStateEventType.STOP_CHARGE_END);
      }

      @Override
      public void success(
          ControllerResponse<OperationResponse>
              response, Response httpResponse) {

        SocketChargingStateEventType event1 =
            SocketChargingStateEventType.STOP_CHARGE_ERROR;

        SocketChargingStateEventType event2 =
            SocketChargingStateEventType.STOP_CHARGE_END;

        if (response == null) {

          pendingSocketOperations = null;
          onOperationResponseError(null,
              event1,
              event2);
          return;
        }

        final OperationResponse operationResponse = response.getData();

        if (operationResponse != null && operationResponse
            .getOperationStatus() == OperationStatus.PENDING) {

          onOperationResponseSuccess(
              SocketChargingStateEventType.STOP_CHARGE_SUCCESS,
              event2);
        } else {

          pendingSocketOperations = null;
          onOperationResponseError(response,
              event1,
              event2);
        }
      }
    };

    final Call<ControllerResponse<OperationResponse>>
        promise;

    // The logged-in path always sends. The anonymous path sends only when the session belongs to
    // this socket.
    if (systemServiceLocator.getAuthenticationService().isLoggedIn()) {

      FacadeChargeTransactionInitiator
          facadeChargeTransactionInitiator =
          FacadeChargeTransactionInitiator.MOBILE;
      promise =
          socketsApi.getService().stopCharge(socketId,
              facadeChargeTransactionInitiator);
      socketsApi.enqueue(promise, zalvadexCallback);
    } else {

      // not logged in: stop through the anonymous session
      if (anonymousSessionService.hasSessionForId(stationSocketDto.getId())) {

        // The session token, not the socket id, identifies the one-time-payment charge to stop.
        final String sessionId =
            anonymousSessionService.getAnonymousSession().sessionToken;
        promise =
            socketsApi.getService().stopOneTimePaymentCharge(
                sessionId);
        socketsApi.enqueue(promise, zalvadexCallback);
      }
    }
  }

  /**
   * Replaces the socket DTO with a newer snapshot. While an operation is pending, neither the
   * session nor the capabilities are touched.
   */
  public void updateSocket(StationSocketDto stationSocketDto) {


    if (applicationServiceLocator == null) {
      return;
    }

    // Later status checks and capabilities requests use this new object.
    this.stationSocketDto = stationSocketDto;

    boolean socketAvailable = StationUtilKt.isSocketAvailable(
        stationSocketDto.getSocketStatusId(),
        applicationServiceLocator.getConfigurationManager()
            .getStationStatusDriverSideShowsPreparingAndFinishingAs());

    // Checked against pendingSocketOperations as they stand, which the new DTO does not change.
    if (!isPending()) {

      // socket is available: drop its anonymous session
      if (systemServiceLocator != null && socketAvailable
          && systemServiceLocator
          .getAnonymousSessionService()
          .hasSessionForId(stationSocketDto.getId())) {

        systemServiceLocator.getAnonymousSessionService()
            .clearAnonymousSession();
      }

      // take server side capabilities
      fetchCapabilities();
    }
  }

  /**
   * Applies a live status update to this socket. The message's pending operations are stored
   * before any isPending() check, so those checks use the server's view. SOCKET_STATUS_UPDATE is
   * published at the end for every matching message.
   */
  @Handler
  public synchronized void handleMessage(
      final StationStatusSummaryDto stationStatusSummary) {


    if (systemServiceLocator == null || applicationServiceLocator == null
        || stationSocketDto == null) {
      return;
    }

    StationSocketStatusDto stationSocketStatus =
        stationStatusSummary.getStationSocketStatusDto();

    // Messages without a socket id or a status are dropped before any field changes.
    if (stationSocketStatus == null ||
        stationStatusSummary.getStationSocketId() == null || stationSocketStatus
            .getSocketStatus() == null) {
      return;
    }

    final SocketStatus socketStatus =
        stationSocketStatus.getSocketStatus();
    final Long stationSocketId =
        stationStatusSummary.getStationSocketId();

    // process message only if socket is associated to this one
    if (stationSocketDto.getId().equals(stationSocketId)) {

      // Updates the shared DTO, so every later status check uses the new status.
      stationSocketDto.setSocketStatusId(socketStatus);

      // Overwrites any optimistic pending set left by startCharge, stopCharge or the one-time
      // payment.
      pendingSocketOperations = stationSocketStatus.getPendingOperations();

      // available, unknown or unavailable sockets are not charged by anyone
      boolean socketAvailable = StationUtilKt.isSocketAvailable(socketStatus,
          applicationServiceLocator.getConfigurationManager()
              .getStationStatusDriverSideShowsPreparingAndFinishingAs())
          || socketStatus == SocketStatus.UNKNOWN
          || socketStatus == SocketStatus.UNAVAILABLE;

      // The customer id is updated only when the message lists this socket. Otherwise the previous
      // value is kept.
      if (stationStatusSummary.getChargingCustomerIdentifiers()
          .containsKey(stationSocketId)) {

        customerId = stationStatusSummary.getChargingCustomerIdentifiers()
            .get(stationSocketId);
      }

      // Example: status UNAVAILABLE with no pending operations clears customerId, clears a
      // matching anonymous session and refetches capabilities, even though isSocketAvailable alone
      // may not cover that status.
      if (socketAvailable && !isPending()) {

        customerId = null;

        // socket is available: drop its anonymous session
        if (systemServiceLocator != null && systemServiceLocator
            .getAnonymousSessionService()
            .hasSessionForId(stationSocketId)) {

          systemServiceLocator.getAnonymousSessionService()
              .clearAnonymousSession();
        }
        // take server side capabilities
        fetchCapabilities();
      }


      // fetchCapabilities may have been called just above as well. Its debounce turns both calls
      // into one request.
      boolean isCharging = StationUtilKt.isSocketCharging(socketStatus,
          applicationServiceLocator.getConfigurationManager()
              .getStationStatusDriverSideShowsPreparingAndFinishingAs());

      if (isCharging) {

        // refetch capabilities and poll the charge transaction time
        fetchCapabilities();

        if (!fetchingChargeTransactionDate) {
          fetchStartChargeTransactionDate();
        }
      } else {

        // Not charging: the counter and polling stop and the transaction time is cleared, so
        // hasChargeTransactionTime becomes false.
        stopChargingCounter();
        lastFetchedChargeTransactionDate = null;

        // nullify charge start time
        stationSocketDto.setChargeTransactionStartTime(null);
      }

      // fire event
      StationServiceEvent socketStatusUpdate =
          new StationServiceEvent(
              StationServiceEventType.SOCKET_STATUS_UPDATE);

      // Listeners get the updated DTO instance.
      socketStatusUpdate.socket = stationSocketDto;
      systemServiceLocator.getEventService()
          .publish(socketStatusUpdate);
    }
  }

  /**
   * Routed to the same cancellation handling as offline-station messages.
   */
  @Handler
  public void handleMessage(
      SocketReservationCanceledDtoMessage socketReservationCanceledDtoMessage) {

    handleReservationCancelled(
        socketReservationCanceledDtoMessage.getStationReservationDto());
  }

  /**
   * An offline station with a reservation is handled exactly like a cancelled reservation.
   */
  @Handler
  public void handleMessage(
      OfflineStationWithReservationMessage offlineStationWithReservationMessage) {

    handleReservationCancelled(
        offlineStationWithReservationMessage.getStationReservationDto());
  }

  /**
   * Marks the socket as reserved when a reservation for it arrives, and refetches capabilities.
   * Unlike cancellation, the validation error is left unchanged.
   */
  @Handler
  public void handleMessage(
      SocketReservationDtoMessage socketReservationDtoMessage) {

    if (systemServiceLocator == null || stationSocketDto == null) {
      return;
    }

    StationReservationDto stationReservationDto =
        socketReservationDtoMessage.getStationReservationDto();

    Long stationSocketId = stationReservationDto.getStationSocketId();

    // process message only if socket is associated to this one
    if (stationSocketDto.getId().equals(stationSocketId)) {

      // Sets the flag on the shared DTO before the refetch, so listeners see the reservation right
      // away.
      stationSocketDto.setReserved(true);

      // take server side capabilities
      fetchCapabilities();
    }
  }

  /**
   * Driver stop-charge messages are handled like one-time-payment ones, under this object's lock.
   */
  @Handler
  public synchronized void handleMessage
      (final DriverBillingStopChargeDtoMessage billingStopChargeDtoMessage) {

    handleBillingStopCharge(billingStopChargeDtoMessage);
  }

  /**
   * Same handling as the driver stop-charge message.
   */
  @Handler
  public synchronized void handleMessage
      (final OtpBillingStopChargeDtoMessage billingStopChargeDtoMessage) {

    handleBillingStopCharge(billingStopChargeDtoMessage);
  }

  public interface OnCapabilitiesResponseSuccessCallback {

    void onSuccess();
  }

}
