/*
 * Manages a driver's saved billing cards by sending delete, list, set-default and update requests
 * through the payment methods API. It reports each stage as a PaymentMethodServiceEvent on the
 * MBassador bus instead of returning results. Each request publishes a BEGIN event first, then
 * from its callback an END event plus SUCCESS or ERROR, with the first server error attached when
 * there is one. A successful list request refills the shared billingCards list, and a successful
 * update stores the returned card for one later pollPendingBillingCard call. The configured
 * gateway decides whether a new card first goes through the inherited payment gateway service for
 * a token.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

public class AndroidPaymentMethodService extends PaymentMethodService {

    private static final String TAG = "AndroidPaymentMethodService";
    private static final Logger logger = Logger.getLogger(TAG);

    /**
     * Used to convert internal card DTOs into server form and to read the fallback payment gateway
     * error string.
     */
    private Context context;
    /**
     * One list instance kept for the object's lifetime; getBillingCards hands out this same
     * reference, so callers see it change when findBillingCards succeeds or clear runs.
     */
    private List<BillingCardDto> billingCards;

    /**
     * Changed only through setHasValidPaymentMethod and clear; this class never derives it from
     * the card list.
     */
    private Boolean hasValidPaymentMethod = Boolean.FALSE;
    private Boolean requiredPaymentMethodOnLogin = Boolean.FALSE;

    MBassador<Event<?>> eventService;
    PaymentMethodsApi paymentMethodsApi;

    /**
     * Card from the last successful update, held until pollPendingBillingCard takes it; each new
     * successful update overwrites it.
     */
    private BillingCardDto pendingBillingCard = null;

    public AndroidPaymentMethodService(Context context, ApiService apiService, MBassador<Event<?>> eventService) {
        this.context = context;
        this.billingCards = new ArrayList<>();
        this.paymentMethodsApi = apiService.getPaymentMethodsApi();
        this.eventService = eventService;
        // Registers this object on the same bus that carries every event this class publishes.
        eventService.subscribe(this);
    }

    // Public

    @Override
    public void clear() {
        // Resets the valid flag and empties the card list in place, keeping the list instance that
        // getBillingCards may already have handed out.
        this.hasValidPaymentMethod = false;
        ObjUtil.clearList(this.billingCards);
    }

    /**
     * Deletes a card on the server only; the local billingCards list is not touched, so it
     * reflects the deletion only after a later findBillingCards.
     */
    @Override
    public void deleteBillingCard(Long billingCardId) {
        // Notify listeners
        this.eventService.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_BEGIN));
        // Send request
        this.paymentMethodsApi.enqueue(this.paymentMethodsApi.service.deleteBillingCard(billingCardId),
                new ZalvadexCallback<ControllerResponse<Boolean>>() {

                    // Transport failure: ERROR is published with no attached error, then END.
                    @Override
                    public void onFailure(Throwable throwable, Response response) {
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_ERROR));
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.DELETE_END));
                    }

                    // A response arrived: END goes out first, then SUCCESS or ERROR, so on this
                    // path END is not the last event.
                    @Override
                    public void success(ControllerResponse<Boolean> controllerResponse, Response response) {
                        // Process
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(
                                        PaymentMethodServiceEventType.DELETE_END));
                        // Success needs a non-null body with isSuccess true; anything else,
                        // including a null body, becomes DELETE_ERROR.
                        if ((controllerResponse != null) && controllerResponse.isSuccess()) {
                            PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                    PaymentMethodServiceEventType.DELETE_SUCCESS);
                            AndroidPaymentMethodService.this.eventService.publish(e);
                        } else {
                            PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                    PaymentMethodServiceEventType.DELETE_ERROR);
                            if ((controllerResponse != null) &&
                                    (controllerResponse.getErrors() != null) &&
                                    (controllerResponse.getErrors().size() > 0)) {
                                // Only the first error of the list is passed on; a null or empty
                                // list leaves e.error unset.
                                e.error = controllerResponse.getErrors().get(0);
                            }
                            AndroidPaymentMethodService.this.eventService.publish(e);
                        }
                    }
                });
    }

    /**
     * Reloads the card list from the server, with the same BEGIN, then END followed by SUCCESS or
     * ERROR, pattern as deleteBillingCard.
     */
    @Override
    public void findBillingCards() {
        // Notify listeners
        this.eventService.publish(new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_BEGIN));
        // Send request

        this.paymentMethodsApi.enqueue(this.paymentMethodsApi.service.findBillingCards(),
                new ZalvadexCallback<ControllerResponse<List<BillingCardDto>>>() {

                    @Override
                    public void onFailure(Throwable throwable, Response response) {
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_ERROR));
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.FIND_END));
                    }

                    @Override
                    public void success(ControllerResponse<List<BillingCardDto>> controllerResponse,
                                        Response response) {
                        // Process
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(
                                        PaymentMethodServiceEventType.FIND_END));
                        if ((controllerResponse != null) && controllerResponse.isSuccess()) {
                            List<BillingCardDto> bList = controllerResponse.getData();
                            // When the body succeeds but its data is null, the list keeps its old
                            // contents and neither SUCCESS nor ERROR follows the END.
                            if (bList != null) {
                                // Sync list
                                AndroidPaymentMethodService.this.billingCards.clear();
                                // Cleared and refilled in place rather than replaced, so
                                // references from getBillingCards stay current; an empty server
                                // list leaves it empty.
                                AndroidPaymentMethodService.this.billingCards.addAll(bList);

                                // Notify
                                PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                        PaymentMethodServiceEventType.FIND_SUCCESS);
                                AndroidPaymentMethodService.this.eventService.publish(e);
                            }
                        } else {
                            PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                    PaymentMethodServiceEventType.FIND_ERROR);
                            if ((controllerResponse != null) &&
                                    (controllerResponse.getErrors() != null) &&
                                    (controllerResponse.getErrors().size() > 0)) {
                                e.error = controllerResponse.getErrors().get(0);
                            }
                            AndroidPaymentMethodService.this.eventService.publish(e);
                        }
                    }
                });
    }

    @Override
    public BillingCardDto getBillingCardById(Long billingCardId) {
        BillingCardDto result = null;

        for (BillingCardDto billingCard : this.billingCards) {
            // Linear scan returning the first card whose id equals the argument, or null when none
            // matches or the list is not loaded yet; equals compares Long values, so distinct Long
            // objects with the same value match.
            if (billingCard.getId().equals(billingCardId)) {
                result = billingCard;
                break;
            }
        }

        return result;
    }

    @Override
    public List<BillingCardDto> getBillingCards() {
        // Returns the live list, not a copy.
        return this.billingCards;
    }

    @Override
    public Boolean getHasValidPaymentMethod() {
        return this.hasValidPaymentMethod;
    }

    @Override
    public boolean isAdyen() {
        // The gateway comes from the inherited configurationManager; == is a valid comparison for
        // enum constants.
        return this.configurationManager.getInternalBillingPaymentGateway() ==
                ExternalPaymentGatewayType.ADYEN;
    }

    @Override
    public boolean isBrainTree() {
        return this.configurationManager.getInternalBillingPaymentGateway() ==
                ExternalPaymentGatewayType.BRAIN_TREE;
    }

    @Override
    public boolean isDropIn() {
        // True for exactly two gateways, ADYEN and BRAIN_TREE.
        return isAdyen() || isBrainTree();
    }

    @Override
    public Boolean isExternalPayment() {
        boolean result = false;

        ExternalPaymentGatewayType t =
                this.configurationManager.getInternalBillingPaymentGateway();
        // True only when the gateway is none of these nine; for example MONERIS gives true and
        // STRIPE gives false. A null gateway also passes every != test and gives true.
        if (t != ExternalPaymentGatewayType.ZALVADEX &&
                t != ExternalPaymentGatewayType.VANTIV &&
                t != ExternalPaymentGatewayType.PAYMENTS_OS &&
                t != ExternalPaymentGatewayType.KUSHKI &&
                t != ExternalPaymentGatewayType.ADYEN &&
                t != ExternalPaymentGatewayType.STRIPE &&
                t != ExternalPaymentGatewayType.BRAIN_TREE &&
                t != ExternalPaymentGatewayType.GMO &&
                t != ExternalPaymentGatewayType.WORLD_PAY) {
            result = true;
        }

        return result;
    }


    @Override
    public boolean isMoneris() {
        return this.configurationManager.getInternalBillingPaymentGateway() ==
                ExternalPaymentGatewayType.MONERIS;
    }

    @Override
    public boolean isRequiredPaymentMethodOnLogin() {
        // The setter takes a boxed Boolean that may be null, and the result is read through
        // ObjUtil.isTrue instead of unboxing it here.
        return ObjUtil.isTrue(this.requiredPaymentMethodOnLogin);
    }

    @Override
    public boolean isStripe() {
        return this.configurationManager.getInternalBillingPaymentGateway() ==
                ExternalPaymentGatewayType.STRIPE;
    }

    @Override
    public BillingCardDto pollPendingBillingCard() {
        // Hands the pending card over once: a second call returns null until another update
        // succeeds.
        BillingCardDto result = this.pendingBillingCard;
        pendingBillingCard = null;
        return result;
    }

    /**
     * Same event pattern as deleteBillingCard; the local card list is not updated by this call.
     */
    @Override
    public void setBillingCardAsDefault(Long billingCardId) {
        // Notify listeners
        this.eventService.publish(
                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_BEGIN));
        // Send request
        this.paymentMethodsApi.enqueue(this.paymentMethodsApi.service.setBillingCardAsDefault(billingCardId),
                new ZalvadexCallback<ControllerResponse<Boolean>>() {

                    @Override
                    public void onFailure(Throwable throwable, Response response) {
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_ERROR));
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.SET_DEFAULT_END));
                    }

                    @Override
                    public void success(ControllerResponse<Boolean> controllerResponse,
                                        Response response) {
                        // Process
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(
                                        PaymentMethodServiceEventType.SET_DEFAULT_END));
                        if ((controllerResponse != null) && controllerResponse.isSuccess()) {
                            PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                    PaymentMethodServiceEventType.SET_DEFAULT_SUCCESS);
                            AndroidPaymentMethodService.this.eventService.publish(e);
                        } else {
                            PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                    PaymentMethodServiceEventType.SET_DEFAULT_ERROR);
                            if ((controllerResponse != null) &&
                                    (controllerResponse.getErrors() != null) &&
                                    (controllerResponse.getErrors().size() > 0)) {
                                e.error = controllerResponse.getErrors().get(0);
                            }
                            AndroidPaymentMethodService.this.eventService.publish(e);
                        }
                    }
                });
    }

    @Override
    public void setHasValidPaymentMethod(boolean value) {
        this.hasValidPaymentMethod = value;
    }

    @Override
    public void setRequiredPaymentMethodOnLogin(Boolean value) {
        // Stores the value as given, null included.
        this.requiredPaymentMethodOnLogin = value;
    }

    /**
     * Example: ZALVADEX, VANTIV, PAYMENTS_OS, KUSHKI, GMO and WORLD_PAY give true. ADYEN, STRIPE,
     * BRAIN_TREE and every external gateway such as MONERIS give false.
     */
    @Override
    public boolean shouldRequestToken() {
        ExternalPaymentGatewayType billingPaymentGateway =
                this.configurationManager.getInternalBillingPaymentGateway();
        return (!isExternalPayment() &&
                (billingPaymentGateway != ExternalPaymentGatewayType.ADYEN) &&
                (billingPaymentGateway != ExternalPaymentGatewayType.STRIPE) &&
                (billingPaymentGateway != ExternalPaymentGatewayType.BRAIN_TREE));
    }

    /**
     * Null input is ignored without any event. A new card (null id) on a token gateway gets the
     * logged-in customer's currency and goes to the payment gateway for a token; the update
     * request is sent only when the token callback runs applyTokenToBillingCard, and a token
     * failure ends in onInternalPaymentError. Existing cards, or cards on gateways without a token
     * step, are converted with toBillingCard and sent at once.
     */
    @Override
    public void updateBillingCard(InternalBillingCardDto billingCardDto) {
        if (billingCardDto == null) {
            return;
        }

        // Notify listeners
        this.eventService.publish(
                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_BEGIN));

        // New cards need a gateway token first
        if (this.shouldRequestToken() && (billingCardDto.getId() == null)) {
            // Currency is set before the token request, so the gateway service receives it with
            // the card data.
            billingCardDto.setCurrency(
                    this.authenticationService.getLoggedInCustomer().getCurrency());
            // Request token
            this.paymentGatewayService.requestToken(billingCardDto,
                    token -> applyTokenToBillingCard(billingCardDto, token),
                    this::onInternalPaymentError);
        } else {
            // Send request
            innerUpdatedBillingCardDto(billingCardDto.toBillingCard(this.context));
        }
    }

    /**
     * Already in server form, so there is no token step: publishes UPDATE_BEGIN and sends
     * directly; null is ignored without any event.
     */
    @Override
    public void updateBillingCard(BillingCardDto billingCardDto) {
        if (billingCardDto == null) {
            return;
        }

        // Notify listeners
        this.eventService.publish(
                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_BEGIN));

        // Send request
        innerUpdatedBillingCardDto(billingCardDto);
    }

    // Private

    private void innerUpdatedBillingCardDto(BillingCardDto billingCardDto) {
        // Send request
        this.paymentMethodsApi.enqueue(this.paymentMethodsApi.service.updateBillingCard(billingCardDto),
                new ZalvadexCallback<ControllerResponse<BillingCardDto>>() {

                    // Transport failure is tagged NETWORK_ERROR, while the delete, find and
                    // set-default failures carry no error type; END follows.
                    @Override
                    public void onFailure(Throwable throwable, Response response) {
                        PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                PaymentMethodServiceEventType.UPDATE_ERROR);
                        e.errorType = ErrorType.NETWORK_ERROR;
                        AndroidPaymentMethodService.this.eventService.publish(e);
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END));
                    }

                    // Here END is published last, after SUCCESS or ERROR, unlike the other request
                    // callbacks.
                    @Override
                    public void success(ControllerResponse<BillingCardDto> controllerResponse,
                                        Response response) {
                        // Process
                        if ((controllerResponse != null) && controllerResponse.isSuccess()) {
                            BillingCardDto bc = controllerResponse.getData();
                            // A successful body with null data publishes neither SUCCESS nor
                            // ERROR, only the END below.
                            if (bc != null) {
                                // Stored for pollPendingBillingCard and also attached to the event
                                // as card.
                                AndroidPaymentMethodService.this.pendingBillingCard = bc;
                                PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                        PaymentMethodServiceEventType.UPDATE_SUCCESS);
                                e.card = bc;
                                AndroidPaymentMethodService.this.eventService.publish(e);
                            }
                        } else {
                            PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                                    PaymentMethodServiceEventType.UPDATE_ERROR);
                            if ((controllerResponse != null) &&
                                    (controllerResponse.getErrors() != null) &&
                                    (controllerResponse.getErrors().size() > 0)) {
                                e.error = controllerResponse.getErrors().get(0);
                            }
                            AndroidPaymentMethodService.this.eventService.publish(e);
                        }
                        AndroidPaymentMethodService.this.eventService.publish(
                                new PaymentMethodServiceEvent(
                                        PaymentMethodServiceEventType.UPDATE_END));
                    }
                });
    }

    /**
     * Token callback target: stores the gateway token on the internal card, converts it with the
     * context and sends it through the same update request, so its outcome arrives as the UPDATE
     * events above.
     */
    void applyTokenToBillingCard(InternalBillingCardDto billingCardDto, String token) {
        // Set token
        billingCardDto.setToken(token);

        // Send request
        innerUpdatedBillingCardDto(billingCardDto.toBillingCard(this.context));
    }

    /**
     * Static entry that publishes a payment error for the given instance, reaching the private
     * onInternalPaymentError from outside the class.
     */
    public static void reportPaymentError(AndroidPaymentMethodService service, String message) {
        service.onInternalPaymentError(message);
    }

    private void onInternalPaymentError(String message) {
        PaymentMethodServiceEvent e = new PaymentMethodServiceEvent(
                PaymentMethodServiceEventType.UPDATE_ERROR);
        // A null message falls back to the localized payment_gateway_error string, so the steps
        // below never see null.
        if (message == null) {
            message = this.context.getString(R.string.payment_gateway_error);
        }
        ErrorMessage em = new ErrorMessage();
        // Substring match on the enum constant's name: a message such as "Card rejected:
        // INVALID_CARD" gets error type INVALID_CARD, any other message leaves the type unset, and
        // in both cases the whole message becomes the message key.
        if (message.contains(ErrorType.INVALID_CARD.name())) {
            em.setErrorType(ErrorType.INVALID_CARD);
        }
        em.setMessageKey(message);
        e.error = em;
        // UPDATE_ERROR then UPDATE_END, the same order innerUpdatedBillingCardDto uses, so an
        // update that fails at the token stage ends like one that fails on the server.
        this.eventService.publish(e);
        this.eventService.publish(
                new PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END));
    }

}
