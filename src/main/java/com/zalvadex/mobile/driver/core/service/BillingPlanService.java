/*
 * Caches billing plans and customer contracts fetched through BillingPlansApi and reports the
 * outcome of each request to the rest of the app. Most request methods publish a BEGIN
 * BillingPlanServiceEvent, enqueue a call with an anonymous ZalvadexCallback, then store the
 * returned data in a field and publish SUCCESS or ERROR followed by END. applyPlanToCustomer,
 * findEtfForContract and the ApiCallback overload of findRegistrationBillingPlansByCurrency report
 * to a listener the caller passes in. The shared fetching flag is set when a tracked request
 * starts and cleared in both callback branches, but only the registration-plan fetches refuse to
 * start while it is set. Plan changes and deletions that carry a charge wait for
 * CustomerBillingAccountService.pollForNewAccountBalance before reporting success, and the getters
 * read or filter the cached lists.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.BillingPlansApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.enums.BalanceType;
import com.zalvadex.mobile.core.model.api.enums.BillingProductType;
import com.zalvadex.mobile.core.model.api.enums.ContractStatus;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.model.BillingPlanServiceEventType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

/**
 * The caches are plain mutable fields with no locking; every callback below writes the same fields
 * that the getters read.
 */
public class BillingPlanService {

    /**
     * Supplies both the service call objects (billingPlansApiService) and the enqueue method that
     * runs each call with a ZalvadexCallback.
     */
    BillingPlansApi billingPlansApi;

    /**
     * Bus on which every BillingPlanServiceEvent is published; for the event-driven methods this
     * is the only way results reach subscribers.
     */
    MBassador<Event<?>> eventService;

    /**
     * Polled for a fresh balance after a plan change or deletion that involves a charge, and told
     * to drop a deleted plan from its account data.
     */
    CustomerBillingAccountService customerBillingAccountService;

    private final static String TAG = "BillingPlanService";
    private final static Logger logger = Logger.getLogger(TAG);
    /**
     * Map key for the registration list fetched without a currency filter;
     * getRegistrationBillingPlans translates a null currency id to this key.
     */
    private final static Long DEFAULT_BILLING_SP_CURRENCY_ID = Long.MAX_VALUE;
    /**
     * Registration plans per billing currency id, each list already reduced to plans that are
     * active, shown on registration and not hidden from the driver; each successful fetch replaces
     * the whole entry for its key.
     */
    private Map<Long, List<BillingPlanDto>> registrationBillingPlans;
    /**
     * Null until findAnonymousBillingPlans succeeds with data, after which it holds the response
     * list itself.
     */
    private List<BillingPlanDto> anonymousBillingPlans;
    /**
     * Null until findAvailableBillingPlans succeeds with data, after which it holds the response
     * list itself.
     */
    private List<BillingPlanDto> availableBillingPlans;
    /**
     * Starts empty. findBillingCustomerContracts replaces it with the server list,
     * applyPlanToCustomer appends to it and deleteBillingCustomerPlan removes single entries.
     */
    private List<BillingCustomerContractDto> customerContracts;
    /**
     * True from the start of a tracked request until its callback runs; only the registration-plan
     * fetches check it before starting.
     */
    private boolean fetching;
    private BigDecimal rfidCardPrice;

    /**
     * Creates an empty contract list and an empty registration map, so the getters that read them
     * and the add in applyPlanToCustomer work before any fetch. The anonymous and available plan
     * lists stay null.
     */
    public BillingPlanService(MBassador<Event<?>> eventService, ApiService apiService, CustomerBillingAccountService customerBillingAccountService) {
        this.customerContracts = new ArrayList<>();
        this.eventService = eventService;
        this.billingPlansApi = apiService.getBillingPlansApi();
        this.customerBillingAccountService = customerBillingAccountService;


        registrationBillingPlans = new HashMap<>();
    }

    /**
     * Applies or swaps a plan and reports to the caller's SimpleApiCallback rather than the bus;
     * only a BEGIN event is published. The callback sees onStart at once, then onSuccess or
     * onError after the response, each chained with onComplete.
     */
    public void applyPlanToCustomer(Long billingPlanId, long contractId, String promotionCode, String documentId, String cardId, String contactNumber, final SimpleApiCallback callback) {
        this.fetching = true;
        callback.onStart();
        eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.APPLY_PLAN_TO_CUSTOMER_BEGIN));

        ZalvadexCallback<ControllerResponse<BillingCustomerContractDto>> uiCallback = new ZalvadexCallback<ControllerResponse<BillingCustomerContractDto>>() {
            @Override
            public void onFailure(Throwable throwable, Response response) {
                fetching = false;
                callback.onError(ErrorType.NETWORK_ERROR, null)
                        .onComplete();
            }

            @Override
            public void success(ControllerResponse<BillingCustomerContractDto> billingCustomerContractResponse, Response response) {
                fetching = false;

                // A non-null response with isSuccess true is required; otherwise the response
                // object, possibly null, is handed to callback.onError.
                if (billingCustomerContractResponse != null && billingCustomerContractResponse.isSuccess()) {
                    BillingCustomerContractDto billingCustomerContract = billingCustomerContractResponse.getData();

                    if (billingCustomerContract != null) {
                        // Appends the returned contract to the cache without checking whether an
                        // entry with the same id is already present.
                        customerContracts.add(billingCustomerContract);

                        // a paid setup or subscription fee changes the account balance
                        boolean hasMicroCharging = false;
                        List<BillingCustomerContractProductDto> contractProducts = billingCustomerContract.getBillingCustomerContractProductDtos();
                        if (contractProducts != null) {
                            for (BillingCustomerContractProductDto product : contractProducts) {
                                // productType stays null when the product has no type, so such a
                                // product fails the fee test below and is skipped.
                                BillingProductType productType = null;
                                if (product.getBillingPlanProductBillingProductType() != null) {
                                    productType = BillingProductType.valueOf(product.getBillingPlanProductBillingProductType().name());
                                }
                                // Only setup and subscription fees can trigger a balance poll;
                                // other product types leave the flag untouched.
                                boolean isSubscriptionOrSetup = (productType == BillingProductType.SETUP_FEE || productType == BillingProductType.SUBSCRIPTION_FEE);
                                if (isSubscriptionOrSetup) {

                                    BigDecimal price = product.getBillingPlanProductPrice();
                                    // intValue truncates, so a price of 0.99 counts as zero and
                                    // leaves the flag false, while a price of 1.00 or more passes
                                    // this test.
                                    if (price != null && price.intValue() > 0) {
                                        // The flag becomes true only when ObjUtil.isPositive
                                        // accepts getFreeUnits and its truncated int value is 0 or
                                        // less. For example, free units of 0.5, if isPositive
                                        // accepts them, truncate to 0. Every other combination
                                        // sets the flag to false.
                                        if (ObjUtil.isPositive(product.getFreeUnits())) {
                                            if (product.getFreeUnits().intValue() <= 0) {
                                                hasMicroCharging = true;
                                            } else {
                                                hasMicroCharging = false;
                                            }
                                        } else {
                                            hasMicroCharging = false;
                                        }
                                    } else {
                                        hasMicroCharging = false;
                                    }

                                    // Leaves the loop at the first fee product that sets the flag,
                                    // so a false written by an earlier product has no lasting
                                    // effect.
                                    if (hasMicroCharging)
                                        break;

                                }//if
                            }//for
                        }//if

                        // When a fee qualified, success waits until pollForNewAccountBalance
                        // answers. A failed poll is reported as NETWORK_ERROR even though the plan
                        // request itself succeeded.
                        if (hasMicroCharging) {
                            customerBillingAccountService.pollForNewAccountBalance(new ZalvadexCallback<BigDecimal>() {

                                @Override
                                public void onFailure(Throwable throwable, Response response) {
                                    callback.onError(ErrorType.NETWORK_ERROR, null)
                                            .onComplete();

                                }

                                @Override
                                public void success(BigDecimal balance, Response response) {
                                    callback.onSuccess()
                                            .onComplete();


                                }
                            });

                        } else {

                            callback.onSuccess()
                                    .onComplete();
                        }//else

                    }//if

                } else {
                    // The whole response goes to onError, so the callback gets whatever error
                    // details it carries.
                    callback.onError(billingCustomerContractResponse)
                            .onComplete();
                }//else
            }

        };


        // A contractId of -1 marks a new application; any other value swaps that existing contract
        // to billingPlanId.
        if (contractId != -1) {
            billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.swapBillingCustomerContract(contractId, billingPlanId, promotionCode, documentId, cardId, contactNumber), uiCallback);
        } else {

            billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.applyPlanToCustomer(billingPlanId, promotionCode, documentId, cardId, contactNumber), uiCallback);
        }//else

    }//applyPlanToCustomer

    /**
     * Empties the cached plans and contracts through the ObjUtil helpers and forgets the RFID
     * price. The fetching flag is left as it is, so a request still in flight can refill a cache
     * after this call.
     */
    public void clear() {
        ObjUtil.clearMap(registrationBillingPlans);
        ObjUtil.clearList(anonymousBillingPlans);
        ObjUtil.clearList(customerContracts);
        ObjUtil.clearList(availableBillingPlans);

        rfidCardPrice = null;

    }

    /**
     * Deletes the plan identified by billingPlanId and reports BEGIN, then SUCCESS or ERROR, then
     * END on the bus. SUCCESS carries the ETF amount that the server returns as data.
     */
    public void deleteBillingCustomerPlan(final Long billingPlanId) {
        fetching = true;
        eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_BEGIN));

        ZalvadexCallback<ControllerResponse<BigDecimal>> uiCallback = new ZalvadexCallback<ControllerResponse<BigDecimal>>() {

            @Override
            public void onFailure(Throwable throwable, Response response) {
                fetching = false;
                BillingPlanServiceEvent planEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_ERROR);
                eventService.publish(planEvent);
                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_END));
            }

            @Override
            public void success(ControllerResponse<BigDecimal> result, Response response) {
                fetching = false;

                BillingPlanServiceEvent planEvent = null;

                BillingPlanServiceEventType responseType = BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_END;

                if (result != null && result.isSuccess()) {
                    final BigDecimal etfAmount = result.getData();

                    // The same id is used both to drop the plan from the account data and, below,
                    // to find the cached contract whose getId equals it.
                    customerBillingAccountService.removeBillingPlanFromAccountData(billingPlanId);

                    //now remove the customer contract , as well
                    for (Iterator<BillingCustomerContractDto> it = customerContracts.iterator(); it.hasNext(); ) {
                        BillingCustomerContractDto obj = it.next();
                        if (obj.getId().equals(billingPlanId)) {
                            it.remove();
                            break;
                        }//if

                    }

                    // A positive amount makes SUCCESS wait for a balance poll. For example, 25.00
                    // triggers a poll, while 0 or null publishes SUCCESS at once with that amount.
                    // floatValue is used only for the sign test.
                    if (etfAmount != null && etfAmount.floatValue() > 0) {
                        customerBillingAccountService.pollForNewAccountBalance(new ZalvadexCallback<BigDecimal>() {

                            @Override
                            public void onFailure(Throwable throwable, Response response) {
                                // When the poll fails only END is published, so listeners see
                                // neither SUCCESS nor ERROR for a deletion the server accepted.
                                BillingPlanServiceEvent planEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_END);
                                eventService.publish(planEvent);

                            }

                            @Override
                            public void success(BigDecimal balance, Response response) {

                                // SUCCESS, with its amount, is published before END, so a listener
                                // that reacts to END already has the amount.
                                BillingPlanServiceEvent planEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_SUCCESS);
                                planEvent.amount = etfAmount;
                                eventService.publish(planEvent);


                                planEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_END);
                                eventService.publish(planEvent);

                            }
                        });
                    } else {

                        planEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_SUCCESS);
                        planEvent.amount = etfAmount;

                        eventService.publish(planEvent);
                        // responseType is END here, closing the sequence after SUCCESS.
                        eventService.publish(new BillingPlanServiceEvent(responseType));

                    }//else


                } else {
                    planEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.DELETE_CUSTOMER_PLAN_ERROR);

                    // Only the first server error is attached; a null response or an empty error
                    // list leaves error null.
                    if (result != null && result.getErrors() != null && result.getErrors().size() > 0) {
                        planEvent.error = result.getErrors().get(0);
                    }
                    eventService.publish(planEvent);
                    eventService.publish(new BillingPlanServiceEvent(responseType));

                }//else
            }

        };

        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.deleteBillingCustomerPlan(billingPlanId), uiCallback);
    }

    /**
     * Fetches the anonymous plan list with the BEGIN, then SUCCESS or ERROR, then END event
     * sequence. A successful response with null data publishes only END and keeps the previous
     * list.
     */
    public void findAnonymousBillingPlans() {
        this.fetching = true;
        eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_BEGIN));


        ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>> uiCallback = new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {


            @Override
            public void onFailure(Throwable throwable, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_ERROR);
                eventService.publish(planServiceEvent);

                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_END));

            }

            @Override
            public void success(ControllerResponse<List<BillingPlanDto>> listControllerResponse, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent;
                if (listControllerResponse != null && listControllerResponse.isSuccess()) {
                    List<BillingPlanDto> billingPlans = listControllerResponse.getData();

                    if (billingPlans != null) {

                        // Stores the response list unfiltered; getFilterBillingPlan applies the
                        // visibility rules later.
                        anonymousBillingPlans = billingPlans;

                        planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_SUCCESS);
                        eventService.publish(planServiceEvent);

                    }//if

                } else {
                    planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_ERROR);

                    if (listControllerResponse != null && listControllerResponse.getErrors() != null && listControllerResponse.getErrors().size() > 0) {
                        planServiceEvent.error = listControllerResponse.getErrors().get(0);
                    }
                    eventService.publish(planServiceEvent);
                }//else

                // END is published on every success-path outcome, including the null-data case
                // that publishes nothing else.
                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_ANONYMOUS_PLANS_END));

            }

        };

        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.findAnonymousBillingPlans(), uiCallback);

    }//findAnonymousBillingPlans

    /**
     * Same event sequence and null-data behaviour as findAnonymousBillingPlans, but the list goes
     * into availableBillingPlans, which getVisibleAvailableBillingPlans filters.
     */
    public void findAvailableBillingPlans() {
        this.fetching = true;
        eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_AVAILABLE_PLANS_BEGIN));


        ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>> uiCallback = new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {


            @Override
            public void onFailure(Throwable throwable, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_AVAILABLE_PLANS_ERROR);
                eventService.publish(planServiceEvent);

                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_AVAILABLE_PLANS_END));

            }

            @Override
            public void success(ControllerResponse<List<BillingPlanDto>> listControllerResponse, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent;
                if (listControllerResponse != null && listControllerResponse.isSuccess()) {
                    List<BillingPlanDto> billingPlans = listControllerResponse.getData();

                    if (billingPlans != null) {

                        availableBillingPlans = billingPlans;

                        planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_AVAILABLE_PLANS_SUCCESS);
                        eventService.publish(planServiceEvent);

                    }//if

                } else {
                    planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_AVAILABLE_PLANS_ERROR);

                    if (listControllerResponse != null && listControllerResponse.getErrors() != null && listControllerResponse.getErrors().size() > 0) {
                        planServiceEvent.error = listControllerResponse.getErrors().get(0);
                    }

                    eventService.publish(planServiceEvent);
                }//else

                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_AVAILABLE_PLANS_END));

            }

        };

        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.findAvailableBillingPlans(), uiCallback);


    }//findAvailableBillingPlans


    /**
     * Replaces the whole contract cache with the server list, overwriting any additions made by
     * applyPlanToCustomer or removals made by deleteBillingCustomerPlan. It uses the same BEGIN,
     * then SUCCESS or ERROR, then END sequence.
     */
    public void findBillingCustomerContracts() {
        this.fetching = true;
        eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_BEGIN));


        ZalvadexCallback<ControllerResponse<List<BillingCustomerContractDto>>> uiCallback = new ZalvadexCallback<ControllerResponse<List<BillingCustomerContractDto>>>() {


            @Override
            public void onFailure(Throwable throwable, Response response) {
                BillingPlanServiceEvent planServiceEvent;
                fetching = false;

                planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_ERROR);
                eventService.publish(planServiceEvent);

                //finish
                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_END));

            }

            @Override
            public void success(ControllerResponse<List<BillingCustomerContractDto>> listControllerResponse, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent;
                if (listControllerResponse != null && listControllerResponse.isSuccess()) {
                    List<BillingCustomerContractDto> contracts = listControllerResponse.getData();

                    if (contracts != null) {
                        // The response list itself becomes the cache, so later appends and
                        // removals act on that list.
                        customerContracts = contracts;

                        planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_SUCCESS);
                        eventService.publish(planServiceEvent);

                    }//if

                } else {
                    planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_ERROR);

                    if (listControllerResponse != null && listControllerResponse.getErrors() != null && listControllerResponse.getErrors().size() > 0) {
                        planServiceEvent.error = listControllerResponse.getErrors().get(0);
                    }
                    eventService.publish(planServiceEvent);
                }//else


                //finish
                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_CUSTOMER_CONTRACTS_END));

            }

        };

        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.findBillingCustomerContracts(), uiCallback);

    }//findBillingCustomerContracts


    /**
     * Per request, exactly one of onError or onEtfReceived is called, and onEnd always follows it.
     */
    public interface OnETFReceivedListener {

        void onError(ErrorType errorType);

        void onEnd();

        void onEtfReceived(BigDecimal etfType);

    }

    /**
     * Fetches the ETF amount for a contract without touching the fetching flag, the caches or the
     * bus; results go only to the listener.
     */
    public void findEtfForContract(Long id, final OnETFReceivedListener onETFReceivedListener) {

        ZalvadexCallback<ControllerResponse<BigDecimal>> callback = new ZalvadexCallback<ControllerResponse<BigDecimal>>() {
            @Override
            public void onFailure(Throwable error, Response<ControllerResponse<BigDecimal>> response) {
                onETFReceivedListener.onError(ErrorType.UNEXPECTED_ERROR);

                onETFReceivedListener.onEnd();

            }

            @Override
            public void success(ControllerResponse<BigDecimal> restResponse, Response response) {


                // responseSuccess and optErrorMessage come from the ZalvadexCallback type
                // hierarchy. When no error message is available the listener gets
                // UNEXPECTED_ERROR, the same type used for transport failures.
                if (!responseSuccess(restResponse)) {
                    ErrorMessage errorMessage = optErrorMessage(restResponse);
                    ErrorType errorType = (errorMessage != null) ? errorMessage.getErrorType() : ErrorType.UNEXPECTED_ERROR;
                    onETFReceivedListener.onError(errorType);


                    onETFReceivedListener.onEnd();
                    return;
                }

                // The data is passed on unchecked, so the listener can receive null.
                BigDecimal etfType = restResponse.getData();
                onETFReceivedListener.onEtfReceived(etfType);

                onETFReceivedListener.onEnd();
            }
        };


        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.findEtfForContract(id), callback);

    }//findEtfForContract

    /**
     * Linear search of the cached registration plans for the currency, where a null currency
     * selects the unfiltered list. Returns null when that list was never fetched or has no plan
     * with the id; since ids are compared with equals, a null id never matches.
     */
    public BillingPlanDto findRegistrationBillingPlanById(Long billingCurrencyId, Long id) {
        List<BillingPlanDto> billingPlans = getRegistrationBillingPlans(billingCurrencyId);

        if (billingPlans == null) {
            return null;
        }

        for (BillingPlanDto obj : getRegistrationBillingPlans(billingCurrencyId)) {
            if (obj.getId().equals(id))
                return obj;
        }

        return null;
    }//findRegistrationBillingPlanById

    // Retrieves the billing plans offered on registration
    public void findRegistrationBillingPlans() {
        // While any tracked request is running the call is dropped silently, with no events
        // published.
        if (isFetching()) {
            return;
        }

        this.fetching = true;
        eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_BEGIN));


        ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>> uiCallback = new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {


            @Override
            public void onFailure(Throwable throwable, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_ERROR);
                eventService.publish(planServiceEvent);

                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_END));

            }

            @Override
            public void success(ControllerResponse<List<BillingPlanDto>> listControllerResponse, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent;
                if (listControllerResponse != null && listControllerResponse.isSuccess()) {
                    List<BillingPlanDto> billingPlans = listControllerResponse.getData();

                    if (billingPlans != null) {

                        List<BillingPlanDto> activeBillingPlans = new ArrayList<>();
                        for (BillingPlanDto obj : billingPlans) {
                            // A plan is kept only if ObjUtil.isTrue accepts its active and
                            // show-on-registration flags and does not accept its
                            // hidden-from-driver flag; both currency variants repeat this rule.
                            if (ObjUtil.isTrue(obj.getActive()) && ObjUtil.isTrue(obj.getShowOnRegistration())
                                    && !ObjUtil.isTrue(obj.getHiddenFromDriver())) {
                                activeBillingPlans.add(obj);
                            }
                        }

                        // Stored under the Long.MAX_VALUE key, which
                        // getRegistrationBillingPlans(null) reads.
                        registrationBillingPlans.put(DEFAULT_BILLING_SP_CURRENCY_ID, activeBillingPlans);

                        planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_SUCCESS);
                        eventService.publish(planServiceEvent);

                    }//if

                } else {
                    planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_ERROR);

                    if (listControllerResponse != null && listControllerResponse.getErrors() != null && listControllerResponse.getErrors().size() > 0) {
                        planServiceEvent.error = listControllerResponse.getErrors().get(0);
                    }

                    eventService.publish(planServiceEvent);
                }//else

                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_END));

            }

        };

        // Unfiltered endpoint, in contrast to the currency-filtered one used by both
        // findRegistrationBillingPlansByCurrency overloads.
        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.findBillingPlansByFilter(), uiCallback);

    }//findRegistrationBillingPlans


    /**
     * Callback variant of the currency fetch. It publishes no events and does not check fetching,
     * so it starts even while another request is tracked, but it still sets and clears the flag.
     * apiCallback.onSuccess carries no data, so callers read the cached result through
     * getRegistrationBillingPlans(billingCurrencyId).
     */
    public void findRegistrationBillingPlansByCurrency(final Long billingCurrencyId, Long callingCode, final ApiCallback<List<BillingPlanDto>> apiCallback) {
        this.fetching = true;


        ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>> callback = new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {
            @Override
            public void success(ControllerResponse<List<BillingPlanDto>> restResponse, Response response) {
                fetching = false;

                if (restResponse != null && restResponse.isSuccess()) {
                    List<BillingPlanDto> billingPlans = restResponse.getData();

                    if (billingPlans != null) {

                        List<BillingPlanDto> activeBillingPlans = new ArrayList<>();
                        for (BillingPlanDto obj : billingPlans) {
                            if (ObjUtil.isTrue(obj.getActive()) && ObjUtil.isTrue(obj.getShowOnRegistration())
                                    && !ObjUtil.isTrue(obj.getHiddenFromDriver())) {
                                activeBillingPlans.add(obj);
                            }
                        }//for


                        registrationBillingPlans.put(billingCurrencyId, activeBillingPlans);

                        apiCallback.onSuccess().onComplete();

                    } else {
                        // A successful response with null data is treated as an error, and the
                        // whole response is passed to onError.
                        apiCallback.onError(restResponse).onComplete();
                    }//if
                } else {

                    // Only the first error's type is forwarded; when there is no error message the
                    // type passed is null.
                    ErrorMessage errorMessage = restResponse != null && restResponse.getErrors().size() > 0 ? restResponse.getErrors().get(0) : null;
                    ErrorType errorType = (errorMessage != null) ? errorMessage.getErrorType() : null;

                    apiCallback.onError(errorType, null).onComplete();

                }
            }

            @Override
            public void onFailure(Throwable error, Response response) {
                fetching = false;

                // Transport failures use the argument-free onError, unlike the typed NETWORK_ERROR
                // used in applyPlanToCustomer.
                apiCallback.onError().onComplete();

            }
        };

        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.findBillingPlansByFilterBillingSpCurrencyId(billingCurrencyId, callingCode), callback);

    }//findRegistrationBillingPlansByCurrency

    /**
     * Builds a new list on each call, holding the contracts whose status is exactly
     * ContractStatus.ACTIVE; a null status is excluded.
     */
    public List<BillingCustomerContractDto> getActiveCustomerContracts() {
        List<BillingCustomerContractDto> activeCustomerContracts = new ArrayList<>();

        BillingCustomerContractDto billingCustomerContract;
        ContractStatus status;

        for (Iterator<BillingCustomerContractDto> it = customerContracts.iterator(); it.hasNext(); ) {
            billingCustomerContract = it.next();

            status = billingCustomerContract.getContractStatus();

            if (status == ContractStatus.ACTIVE) {
                activeCustomerContracts.add(billingCustomerContract);
            }

        }//for

        return activeCustomerContracts;
    }//getActiveCustomerContracts


    /**
     * Returns the cached list itself, or null before the first successful fetch, so changes the
     * caller makes affect the cache.
     */
    public List<BillingPlanDto> getAnonymousBillingPlans() {
        return anonymousBillingPlans;
    }

    public List<BillingPlanDto> getAvailableBillingPlans() {
        return availableBillingPlans;
    }

    /**
     * Returns the live list. A later findBillingCustomerContracts replaces it rather than updating
     * it, so a reference held by a caller can go stale.
     */
    public List<BillingCustomerContractDto> getCustomerContracts() {
        return customerContracts;
    }

    /**
     * Iterates anonymousBillingPlans directly, so findAnonymousBillingPlans must have stored a
     * list first. Keeps the plans that are active, shown in the filter list and not hidden from
     * the driver.
     */
    public List<BillingPlanDto> getFilterBillingPlan() {
        List<BillingPlanDto> planDtos = new ArrayList<>();
        for (BillingPlanDto billingPlanDto : anonymousBillingPlans) {

            if (ObjUtil.isTrue(billingPlanDto.getActive())
                    && ObjUtil.isTrue(billingPlanDto.getShowInFilterList())
                    && !ObjUtil.isTrue(billingPlanDto.getHiddenFromDriver())) {

                planDtos.add(billingPlanDto);
            }
        }
        return planDtos;
    }

    /**
     * Looks only at the first RFID_CARD_PURCHASE product and returns null when the contract has
     * none. Comparing by name gives the same result as comparing the constants.
     */
    public BigDecimal getRFIDPriceFromContract(BillingCustomerContractDto contractDto) {
        for (BillingCustomerContractProductDto product : contractDto.getBillingCustomerContractProductDtos()) {

            BillingProductType productType = product.getBillingPlanProductBillingProductType();
            if (productType != null && BillingProductType.RFID_CARD_PURCHASE.name().equals(productType.name())) {

                // Used free units that ObjUtil.isPositive rejects count as 0.
                BigDecimal freeUnits = product.getUsedFreeUnits();
                if (!ObjUtil.isPositive(freeUnits)) {
                    freeUnits = BigDecimal.ZERO;
                }
                // Both values are truncated to int. Free 2 with used 1 returns ZERO; free 1 with
                // used 1, or free units absent, returns the plan product price, which may itself
                // be null.
                boolean maxed = product.getFreeUnits() != null && product.getFreeUnits().intValue() > freeUnits.intValue();
                return maxed ? BigDecimal.ZERO : product.getBillingPlanProductPrice();
            }
        }
        return null;
    }

    /**
     * A null currency id selects the unfiltered list stored by findRegistrationBillingPlans.
     * Returns null for a currency never fetched, and the cached list itself otherwise.
     */
    public List<BillingPlanDto> getRegistrationBillingPlans(Long billingCurrencyId) {
        if (billingCurrencyId == null) {
            billingCurrencyId = DEFAULT_BILLING_SP_CURRENCY_ID;
        }
        return registrationBillingPlans.get(billingCurrencyId);
    }

    public BigDecimal getRfidCardPrice() {
        return rfidCardPrice;
    }//getRfidCardPrice

    /**
     * Iterates availableBillingPlans directly, so findAvailableBillingPlans must have stored a
     * list first. Unlike the registration filter it ignores show-on-registration and keeps every
     * active plan that is not hidden from the driver.
     */
    public List<BillingPlanDto> getVisibleAvailableBillingPlans() {
        List<BillingPlanDto> visibleBillingPlans = new ArrayList<>();
        for (BillingPlanDto billingPlanDto : availableBillingPlans) {
            //only plans which are active and are not hidden from driver
            if (ObjUtil.isTrue(billingPlanDto.getActive()) && !ObjUtil.isTrue(billingPlanDto.getHiddenFromDriver())) {
                visibleBillingPlans.add(billingPlanDto);
            }
        }//for
        return visibleBillingPlans;
    }

    /**
     * Scans every cached contract, including inactive ones. Returns true at the first contract
     * whose plan balance type is set, is not NON_PAYING, and has an allow-without-payment-method
     * flag that ObjUtil.isTrue does not accept; contracts with a null balance type never count.
     */
    public boolean hasPaymentRequiredContract() {
        if (customerContracts != null && customerContracts.size() > 0) {
            for (BillingCustomerContractDto customerContractDto : customerContracts) {
                BalanceType balanceType = customerContractDto.getBillingPlanBalanceType();
                if (balanceType != null && balanceType != BalanceType.NON_PAYING) {
                    Boolean allowNoPayment = customerContractDto.getBillingPlanAllowSelectionWithoutPaymentMethod();
                    //paying plan that cannot be selected without a payment method
                    if (!ObjUtil.isTrue(allowNoPayment)) {
                        return true;
                    }
                }//if
            }//for
        }//if
        return false;
    }//hasPaymentRequiredContract

    /**
     * Reports the shared flag, which callers can check before starting the guarded registration
     * fetches.
     */
    public boolean isFetching() {
        return fetching;
    }


    /**
     * Event-driven currency fetch: it is skipped entirely while fetching is set, and otherwise
     * publishes BEGIN, then SUCCESS or ERROR, then END, with the filtered list stored under
     * billingCurrencyId. Both overloads write the same map, so whichever response for a currency
     * arrives last wins.
     */
    public void findRegistrationBillingPlansByCurrency(Long billingCurrencyId, Long callingCodeId) {
        if (isFetching()) {
            return;
        }

        this.fetching = true;
        eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_BEGIN));


        // The final copy lets the anonymous callback use the id as the map key. A null id is
        // stored under the HashMap null key, which getRegistrationBillingPlans(null) never reads
        // because it maps null to the default key.
        final Long fBillingCurrencyId = billingCurrencyId;

        ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>> uiCallback = new ZalvadexCallback<ControllerResponse<List<BillingPlanDto>>>() {


            @Override
            public void onFailure(Throwable throwable, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_ERROR);
                eventService.publish(planServiceEvent);

                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_END));

            }

            @Override
            public void success(ControllerResponse<List<BillingPlanDto>> listControllerResponse, Response response) {
                fetching = false;
                BillingPlanServiceEvent planServiceEvent;
                if (listControllerResponse != null && listControllerResponse.isSuccess()) {
                    List<BillingPlanDto> billingPlans = listControllerResponse.getData();

                    if (billingPlans != null) {

                        List<BillingPlanDto> activeBillingPlans = new ArrayList<>();
                        for (BillingPlanDto obj : billingPlans) {
                            if (ObjUtil.isTrue(obj.getActive()) && ObjUtil.isTrue(obj.getShowOnRegistration())
                                    && !ObjUtil.isTrue(obj.getHiddenFromDriver())) {
                                activeBillingPlans.add(obj);
                            }
                        }

                        //add billing plans available for specific billing currency
                        registrationBillingPlans.put(fBillingCurrencyId, activeBillingPlans);

                        planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_SUCCESS);
                        eventService.publish(planServiceEvent);

                    }//if

                } else {
                    planServiceEvent = new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_ERROR);

                    if (listControllerResponse != null && listControllerResponse.getErrors() != null && listControllerResponse.getErrors().size() > 0) {
                        planServiceEvent.error = listControllerResponse.getErrors().get(0);
                    }

                    eventService.publish(planServiceEvent);
                }//else

                eventService.publish(new BillingPlanServiceEvent(BillingPlanServiceEventType.FIND_REGISTRATION_PLANS_END));

            }

        };

        billingPlansApi.enqueue(billingPlansApi.billingPlansApiService.findBillingPlansByFilterBillingSpCurrencyId(billingCurrencyId, callingCodeId), uiCallback);

    }//findRegistrationBillingPlansByCurrency

}//BillingPlanService
