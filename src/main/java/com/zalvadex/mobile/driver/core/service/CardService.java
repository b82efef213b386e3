/*
 * Wraps the card endpoints of the cards API. Each public method enqueues one asynchronous request
 * and handles its response in an anonymous ZalvadexCallback. fetchUserCards and deleteByVehicleId
 * report through the caller's callback. Activate, order, suspend, report and reassign instead
 * publish CardServiceEvents on the shared MBassador bus: a BEGIN event before the request, and a
 * matching END event last on every response or failure path. On success those five also edit the
 * CustomerDetailDto objects held by the customer details service, so the in-memory card lists
 * follow the server.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.CardsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.CardStatus;
import com.zalvadex.mobile.core.model.api.enums.FormFactor;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.query.CardQueryInfo;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.model.CardServiceEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

import static com.zalvadex.mobile.driver.core.model.CardServiceEventType.*;

public class CardService {

    private static final String TAG = "CardService";
    private static final Logger logger = Logger.getLogger(TAG);

    /**
     * Set by field injection after construction, not through the constructor. fetchUserCards reads
     * it as soon as it is called, so it must be set before that call.
     */
    @Inject
    public DriverPreferencesService driverPreferencesService;
    /**
     * Source of the cached customer records whose card collections the callbacks below edit in
     * place.
     */
    @Inject
    public OldCustomerDetailService customerDetailsService;
    @Inject
    public AuthenticationService authenticationService;
    /**
     * Bus that receives every BEGIN, SUCCESS, ERROR and END event published by this class.
     */
    MBassador<Event<?>> eventService;
    CardsApi cardsApi;

    /**
     * The cards API is fetched once here and kept for every later request.
     */
    public CardService(MBassador<Event<?>> eventService, ApiService apiService) {
        this.eventService = eventService;
        this.cardsApi = apiService.getCardsApi();
    }

    /**
     * Calls onStart at once, then asks the server for the cards of one customer. On success the
     * list is narrowed to the cards whose customerDetailId equals the resolved customer's id, and
     * that narrowed list is stored on the customer. If no customer is resolved, the server list is
     * passed on unfiltered. Every path ends with onComplete.
     */
    public void fetchUserCards(final Long customerId, final ApiCallback<List<CardDto>> callback) {
        callback.onStart();
        CardQueryInfo cardQueryInfo = new CardQueryInfo();
        cardQueryInfo.setFilterByCustomerDetailId(customerId);

        // The preference is read on each call, so a change takes effect on the next fetch. When it
        // is on, SUSPENDED is sent as an excluded status rather than filtered locally.
        boolean hideSuspendedCards = driverPreferencesService.isCardSuspendedHide();
        if (hideSuspendedCards) {
            cardQueryInfo.setFilterByNotCardStatuses(Arrays.asList(CardStatus.SUSPENDED));
        }

        cardsApi.enqueue(cardsApi.cardsApiService.findCardsWithQueryInfo(cardQueryInfo), new ZalvadexCallback<ControllerResponse<List<CardDto>>>() {
            @Override
            public void success(ControllerResponse<List<CardDto>> result, Response response) {
                // responseSuccess is inherited from ZalvadexCallback. A result it rejects is
                // handed whole to onError, so the caller can read the server's errors.
                if (responseSuccess(result)) {
                    List<CardDto> cardsDtoList = result.getData();
                    CustomerDetailDto customer = getCustomer(customerId);
                    if (customer != null) {
                        // Example: for customer 7 and server cards owned by 7, 7 and 9, two cards
                        // remain; they replace the customer's card list and are what the callback
                        // receives.
                        ArrayList<CardDto> customerCards = new ArrayList<>();
                        for (CardDto cardDto : cardsDtoList) {
                            if (cardDto.getCustomerDetailId().equals(customer.getId())) {
                                customerCards.add(cardDto);
                            }
                        }
                        customer.setCards(customerCards);
                        callback.onSuccess(customerCards).onComplete();
                    } else {
                        callback.onSuccess(cardsDtoList).onComplete();
                    }
                } else {
                    callback.onError(result).onComplete();
                }
            }

            // Looks the id up in the customer details cache first. It falls back to the logged-in
            // customer only when the cache misses and the id equals theirs. It returns null when
            // neither applies, which makes success skip the filtering.
            public CustomerDetailDto getCustomer(Long customerDetailId) {
                CustomerDetailDto customerDetailDto = customerDetailsService.getCustomerMemberById(customerDetailId);
                CustomerDetailDto loggedInCustomer = authenticationService.getLoggedInCustomer();
                if (customerDetailDto == null && loggedInCustomer != null && customerDetailId.equals(loggedInCustomer.getId())) {
                    customerDetailDto = loggedInCustomer;
                }
                return customerDetailDto;
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<List<CardDto>>> response) {
                // A transport failure has no ControllerResponse, so a generic UNEXPECTED_ERROR
                // with a null message is reported.
                callback.onError(ErrorType.UNEXPECTED_ERROR, null).onComplete();
            }
        });
    }

    /**
     * customerId is not sent to the server; it only selects which cached customer's copy of the
     * card gets the new status.
     */
    public void activateCard(final Long customerId, Long cardId, String activationCode) {
        eventService.publish(new CardServiceEvent(ACTIVATE_BEGIN));
        cardsApi.enqueue(cardsApi.cardsApiService.activateCard(cardId, activationCode), new ZalvadexCallback<ControllerResponse<CardDto>>() {
            @Override
            public void success(ControllerResponse<CardDto> result, Response response) {
                CardServiceEvent cardServiceEvent;
                // A null result counts as a failure and yields an ACTIVATE_ERROR with no error or
                // errorType.
                if (result != null && result.isSuccess()) {
                    CardDto cardDto = result.getData();
                    // When the response is successful but its data is null, neither
                    // ACTIVATE_SUCCESS nor ACTIVATE_ERROR is published; subscribers see only BEGIN
                    // and END.
                    if (cardDto != null) {
                        CustomerDetailDto customerDetailDto = customerDetailsService.getCustomerMemberById(customerId);
                        if (customerDetailDto != null) {
                            Collection<CardDto> cardDtoCollection = customerDetailDto.getCards();
                            // Matches by id and copies only the status from the server's card;
                            // every other field of the cached card stays as it was.
                            for (CardDto lookupCardDto : cardDtoCollection) {
                                if (lookupCardDto.getId().equals(cardDto.getId())) {
                                    lookupCardDto.setCardStatus(cardDto.getCardStatus());
                                }
                            }
                        }
                        cardServiceEvent = new CardServiceEvent(CardServiceEventType.ACTIVATE_SUCCESS);
                        eventService.publish(cardServiceEvent);
                    }
                } else {
                    cardServiceEvent = new CardServiceEvent(CardServiceEventType.ACTIVATE_ERROR);
                    // Only the first of several server errors is attached to the event.
                    if (result != null && result.getErrors() != null && result.getErrors().size() > 0) {
                        cardServiceEvent.error = result.getErrors().get(0);
                    }
                    if (result != null) {
                        cardServiceEvent.errorType = result.getErrorType();
                    }
                    eventService.publish(cardServiceEvent);
                }
                // Published after the outcome event on every response path, so listeners can use
                // it to mark the request finished whatever the outcome.
                eventService.publish(new CardServiceEvent(ACTIVATE_END));
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<CardDto>> response) {
                // A failed call publishes an ERROR event carrying neither error nor errorType,
                // followed by END.
                eventService.publish(new CardServiceEvent(ACTIVATE_ERROR));
                eventService.publish(new CardServiceEvent(ACTIVATE_END));
            }
        });
    }

    /**
     * The card object returned by the server is appended to the ordering customer's cached card
     * collection, if that customer is cached.
     */
    public void orderCard(Long contractId, Long customerDetailId, FormFactor formFactor) {
        eventService.publish(new CardServiceEvent(ORDER_BEGIN));
        cardsApi.enqueue(cardsApi.cardsApiService.orderCard(contractId, customerDetailId, formFactor), new ZalvadexCallback<ControllerResponse<CardDto>>() {
            @Override
            public void success(ControllerResponse<CardDto> response, Response resp) {
                if (response != null && response.isSuccess()) {
                    CardDto cardDto = response.getData();
                    if (cardDto != null) {
                        CustomerDetailDto customerDetailDto = customerDetailsService.getCustomerMemberById(customerDetailId);
                        if (customerDetailDto != null) {
                            Collection<CardDto> cardDtoCollection = customerDetailDto.getCards();
                            // Adds the server's own CardDto instance to the cached collection.
                            cardDtoCollection.add(cardDto);
                        }
                        CardServiceEvent cardServiceEvent = new CardServiceEvent(ORDER_SUCCESS);
                        eventService.publish(cardServiceEvent);
                    }
                } else {
                    CardServiceEvent cardServiceEvent = new CardServiceEvent(ORDER_ERROR);
                    if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        // Unlike activateCard, the ORDER_ERROR event carries only the first error
                        // and never an errorType.
                        cardServiceEvent.error = response.getErrors().get(0);
                    }
                    eventService.publish(cardServiceEvent);
                }
                eventService.publish(new CardServiceEvent(ORDER_END));
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<CardDto>> response) {
                eventService.publish(new CardServiceEvent(ORDER_ERROR));
                eventService.publish(new CardServiceEvent(ORDER_END));
            }
        });
    }

    /**
     * The reason is passed to the server unchanged; locally, only the status of the matching
     * cached card is updated.
     */
    public void putMemberCardInSuspendStatus(final Long customerDetailId, Long cardId, String reason) {
        eventService.publish(new CardServiceEvent(SUSPEND_BEGIN));
        cardsApi.enqueue(cardsApi.cardsApiService.putMemberCardInSuspendStatus(cardId, reason), new ZalvadexCallback<ControllerResponse<CardDto>>() {
            @Override
            public void success(ControllerResponse<CardDto> response, Response resp) {
                if (response != null && response.isSuccess()) {
                    CardDto cardDto = response.getData();
                    if (cardDto != null) {
                        CustomerDetailDto customerDetailDto = customerDetailsService.getCustomerMemberById(customerDetailId);
                        // If the customer is not cached, an empty list is looped instead, so
                        // nothing is updated but SUSPEND_SUCCESS is still published.
                        Collection<CardDto> cardDtoCollection = customerDetailDto != null ? customerDetailDto.getCards() : new ArrayList<CardDto>();
                        for (CardDto lookupCardDto : cardDtoCollection) {
                            if (lookupCardDto.getId().equals(cardDto.getId())) {
                                lookupCardDto.setCardStatus(cardDto.getCardStatus());
                            }
                        }
                        CardServiceEvent cardServiceEvent = new CardServiceEvent(SUSPEND_SUCCESS);
                        eventService.publish(cardServiceEvent);
                    }
                } else {
                    CardServiceEvent cardServiceEvent = new CardServiceEvent(SUSPEND_ERROR);
                    if (response != null && response.getErrors() != null && response.getErrors().size() > 0) {
                        cardServiceEvent.error = response.getErrors().get(0);
                    }
                    eventService.publish(cardServiceEvent);
                }
                eventService.publish(new CardServiceEvent(SUSPEND_END));
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<CardDto>> response) {
                eventService.publish(new CardServiceEvent(SUSPEND_ERROR));
                eventService.publish(new CardServiceEvent(SUSPEND_END));
            }
        });
    }

    /**
     * Unlike the other event methods, REPORT_SUCCESS is published on any successful response, even
     * one that carries no card.
     */
    public void reportCard(final Long customerDetailId, Long cardId, CardStatus status, String reason) {
        eventService.publish(new CardServiceEvent(REPORT_BEGIN));
        cardsApi.enqueue(cardsApi.cardsApiService.reportCard(cardId, status, reason), new ZalvadexCallback<ControllerResponse<CardDto>>() {
            @Override
            public void success(ControllerResponse<CardDto> response, Response resp) {
                CardServiceEvent cardServiceEvent;
                if (response != null && response.isSuccess()) {
                    CardDto cardDto = response.getData();
                    CustomerDetailDto customerDetailDto = customerDetailsService.getCustomerMemberById(customerDetailId);
                    // The empty list is used when either the card or the customer is missing,
                    // which keeps the loop below from calling getId on a null cardDto.
                    Collection<CardDto> cardDtoCollection = cardDto != null && customerDetailDto != null ? customerDetailDto.getCards() : new ArrayList<CardDto>();

                    for (CardDto lookupCardDto : cardDtoCollection) {
                        if (lookupCardDto.getId().equals(cardDto.getId())) {
                            lookupCardDto.setCardStatus(cardDto.getCardStatus());
                        }
                    }

                    cardServiceEvent = new CardServiceEvent(REPORT_SUCCESS);
                    eventService.publish(cardServiceEvent);
                } else {
                    // REPORT_ERROR carries only the response's errorType, never its first error.
                    cardServiceEvent = new CardServiceEvent(REPORT_ERROR);
                    if (response != null) {
                        cardServiceEvent.errorType = response.getErrorType();
                    }
                    eventService.publish(cardServiceEvent);
                }
                eventService.publish(new CardServiceEvent(REPORT_END));
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<CardDto>> response) {
                eventService.publish(new CardServiceEvent(REPORT_ERROR));
                eventService.publish(new CardServiceEvent(REPORT_END));
            }
        });
    }

    /**
     * Unlike fetchUserCards, callback.onStart is not called here. On success the whole
     * ControllerResponse, not just its data, goes to onSuccess.
     */
    public void deleteByVehicleId(Long vehicleId, final SimpleApiCallback<Object> callback) {
        cardsApi.enqueue(cardsApi.cardsApiService.deleteByVehicleId(vehicleId), new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse<Object> result, Response response) {
                // The early return makes onSuccess and onError mutually exclusive, and each path
                // calls onComplete exactly once.
                if (!responseSuccess(result)) {
                    callback.onError(result).onComplete();
                    return;
                }
                callback.onSuccess(result).onComplete();
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<Object>> response) {
                callback.onError(ErrorType.UNEXPECTED_ERROR, null).onComplete();
            }
        });
    }

    /**
     * After server success, the cached CardDto is moved from the old customer's list to the new
     * customer's list, and its customerDetailId is rewritten to newCustomerId.
     */
    public void reassignCard(Long cardId, final Long oldCustomerId, final Long newCustomerId) {
        eventService.publish(new CardServiceEvent(REASSIGN_BEGIN));
        cardsApi.enqueue(cardsApi.cardsApiService.reassignCard(cardId, oldCustomerId, newCustomerId), new ZalvadexCallback<ControllerResponse<CardDto>>() {
            @Override
            public void success(ControllerResponse<CardDto> result, Response response) {
                CardServiceEvent cardServiceEvent;
                if (result != null && result.isSuccess()) {
                    CustomerDetailDto oldCustomer = customerDetailsService.getCustomerMemberById(oldCustomerId);
                    CustomerDetailDto newCustomer = customerDetailsService.getCustomerMemberById(newCustomerId);

                    // Both customers must be cached for any local change. If either is missing,
                    // the lists are left alone but REASSIGN_SUCCESS is still published.
                    if (oldCustomer != null && newCustomer != null) {
                        Collection<CardDto> oldCustomerCards = oldCustomer.getCards();
                        // The locally cached card object is the one moved; the CardDto in the
                        // response is not read.
                        CardDto cardDto = removeCardByIdFromCollection(oldCustomerCards, cardId);
                        if (cardDto != null) {
                            newCustomer.getCards().add(cardDto);
                            cardDto.setCustomerDetailId(newCustomerId);
                        }
                    }
                    cardServiceEvent = new CardServiceEvent(REASSIGN_SUCCESS);
                    eventService.publish(cardServiceEvent);
                } else {
                    cardServiceEvent = new CardServiceEvent(REASSIGN_ERROR);
                    if (result != null && result.getErrors() != null && result.getErrors().size() > 0) {
                        cardServiceEvent.error = result.getErrors().get(0);
                    }
                    eventService.publish(cardServiceEvent);
                }
                eventService.publish(new CardServiceEvent(REASSIGN_END));
            }

            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<CardDto>> response) {
                eventService.publish(new CardServiceEvent(REASSIGN_ERROR));
                eventService.publish(new CardServiceEvent(REASSIGN_END));
            }
        });
    }

    /**
     * Removes and returns the first card whose id equals cardId, or returns null when none
     * matches. Removal goes through the iterator so the walk itself stays valid. Example: ids [3,
     * 5, 5] and cardId 5 leave [3, 5] and return the first 5. Every card must have a non-null id
     * for the comparison.
     */
    public CardDto removeCardByIdFromCollection(Collection<CardDto> oldCustomerCards, Long cardId) {
        CardDto cardDto = null;
        Iterator<CardDto> iterator = oldCustomerCards.iterator();
        while (iterator.hasNext()) {
            CardDto nextCardDto = iterator.next();
            if (nextCardDto.getId().equals(cardId)) {
                cardDto = nextCardDto;
                iterator.remove();
                break;
            }
        }
        return cardDto;
    }
}
