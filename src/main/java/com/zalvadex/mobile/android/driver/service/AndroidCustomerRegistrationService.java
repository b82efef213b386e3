/*
 * Keeps one customer registration form that callers fill in step by step and submits it to the
 * registration API. Progress is reported as BEGIN, END, SUCCESS and ERROR events on an MBassador
 * bus rather than through return values. When the selected plan needs a payment method, the card
 * is tokenized first, and the gateway's success callback re-enters the submission path carrying
 * the card token. A successful customer or member registration stores the activation guid, email
 * and password on the authentication service, where activateCustomer and resendActivation pick
 * them up. syncRegisterCustomer is a blocking variant that returns a result object instead of
 * publishing events.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;
import android.content.res.Resources;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.client.CustomerRegistrationApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductDto;
import com.zalvadex.mobile.core.model.api.enums.BillingProductType;
import com.zalvadex.mobile.core.model.api.enums.CardType;
import com.zalvadex.mobile.core.model.api.enums.ConsentType;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.DeviceType;
import com.zalvadex.mobile.core.model.api.enums.FormFactor;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderLegalConsentDateDto;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.model.api.user.OrderCardDto;
import com.zalvadex.mobile.core.model.api.user.StationOwnerDto;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.model.RegisterMemberRequest;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.jaredrummler.android.device.DeviceName;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This class uses authenticationService, preferencesService, configurationManager, tokenService,
 * paymentMethodService, paymentGatewayService, pricesService and dataResponseSuccess without
 * declaring them, so they come from CustomerRegistrationService. Only pricesService is
 * null-checked here; the others must be available before the methods or callbacks that use them
 * run.
 */
public class AndroidCustomerRegistrationService extends CustomerRegistrationService {
    private static final String TAG = AndroidCustomerRegistrationService.class.getSimpleName();
    private static final Logger logger = Logger.getLogger(TAG);

    /**
     * Supplies string resources, the package name for resource lookup, and the conversion of the
     * entered card into the form's billing card.
     */
    private final Context context;

    /**
     * Its service field builds the retrofit calls. The asynchronous methods hand each built call
     * to enqueue together with a ZalvadexCallback, which reports either onFailure or success.
     */
    CustomerRegistrationApi customerRegistrationApi;
    /**
     * The working form that the setters and screens fill in. Callers mutate its nested detail and
     * wallet objects in place, so it is replaced only by resetCustomerRegistrationFormDto.
     */
    private CustomerRegistrationFormDto customerRegistrationFormDto;
    /**
     * These two tax-office values are only stored and read back through their accessors; nothing
     * else in this class uses them.
     */
    private String lastTaxCountryIso3Code;
    private int lastSelectedPositionOfTaxOffice;
    /**
     * The preselected country and currency values are plain holders. They are never copied into
     * the form here.
     */
    private String preselectedCountryIso3;
    private Long preselectedCountryId;
    private String preselectedCountryIso2;
    private Long preselectedCurrencyId;
    /**
     * Null until setSelectedBillingPlan or after clear(). registerCustomer() reads it to decide
     * whether card tokenization is needed, and the fee getters read prices from its products.
     */
    private BillingPlanDto selectedBillingPlan;
    private CustomerRegistrationFormDto registeredCustomerFormDto;
    MBassador<Event<?>> eventService;
    /**
     * Holds the card as entered. registerCustomer() converts it into the form's billing card
     * before requesting a token, and a form reset sets it back to null.
     */
    InternalBillingCardDto internalBillingCardDto;
    /**
     * Null until setServiceProviderLegalConsentDateDtos is called. getConsentProfiling scans it
     * for the PROFILING entry.
     */
    List<ServiceProviderLegalConsentDateDto> serviceProviderLegalConsentDateDtos;

    public AndroidCustomerRegistrationService(Context context, MBassador<Event<?>> eventService, ApiService apiService) {
        super();
        // The reset runs first so the form, its customer detail and its wallet exist before any
        // setter is called. The reset does not touch context, so running it before context is
        // assigned works.
        resetCustomerRegistrationFormDto();
        this.context = context;
        this.customerRegistrationApi = apiService.getCustomerRegistrationApi();
        this.eventService = eventService;
        // Registers this instance with the MBassador bus, which then delivers published events to
        // any handler methods the instance declares.
        eventService.subscribe(this);
    }

    /**
     * Fills in the device fields only when a device token was obtained, then posts the form. A
     * null token leaves the device token, name and type as they already were on the form.
     */
    void doCompleteRegistration(final CustomerRegistrationFormDto customerRegistrationFormDto, String deviceToken) {

        if (deviceToken != null) {
            String deviceName = DeviceName.getDeviceName();
            if (deviceName.length() > 50 && deviceName.contains(" ")) { // cut names longer than 50 characters at the last space
                // Example: a 57-character name whose last space is at index 44 becomes its first
                // 44 characters. Only one cut is made, and a long name with no space is kept
                // whole.
                deviceName = deviceName.substring(0, deviceName.lastIndexOf(" "));
            }
            customerRegistrationFormDto.setDeviceTokenId(deviceToken);
            customerRegistrationFormDto.setDeviceName(deviceName);
            customerRegistrationFormDto.setDeviceType(DeviceType.ANDROID);
        }
        ZalvadexCallback<ControllerResponse<CustomerRegistrationFormDto>> callback = new ZalvadexCallback<ControllerResponse<CustomerRegistrationFormDto>>() {

            @Override
            public void onFailure(Throwable throwable, Response response) {
                // On both callback paths REGISTRATION_END is published before the outcome event,
                // so listeners always receive END first.
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_END));
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_ERROR));
            }

            @Override
            public void success(ControllerResponse<CustomerRegistrationFormDto> controllerResponse, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_END));
                // This one error event is prepared up front and reused by both failure branches, a
                // refused or null response and a missing data payload. In each case it carries the
                // server response, which can itself be null.
                CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_ERROR);
                if (controllerResponse == null || !controllerResponse.isSuccess()) {
                    event.response = controllerResponse;
                    eventService.publish(event);
                } else {
                    CustomerRegistrationFormDto data = controllerResponse.getData();
                    if (data == null) {
                        event.response = controllerResponse;
                        eventService.publish(event);
                    } else {
                        // Only the guid is copied back from the server response. The parameter
                        // shadows the field here, but for registerCustomerNotNow the temporary
                        // form shares its customer detail object with the field, so the guid still
                        // reaches the kept form.
                        customerRegistrationFormDto.getCustomerDetailDto().setGuid(data.getCustomerDetailDto().getGuid());
                        // Marks an activation as pending and keeps the guid, email and password.
                        // resendActivation uses the guid, and activateCustomer uses the email and
                        // password to log in.
                        authenticationService.setPendingAcvation(true);
                        authenticationService.setLastActivationGuid(customerRegistrationFormDto.getCustomerDetailDto().getGuid());
                        authenticationService.setLastActivationUserEmail(customerRegistrationFormDto.getCustomerDetailDto().getEmail());
                        authenticationService.setLastActivationUserPassword(customerRegistrationFormDto.getCustomerDetailDto().getUserPassword());
                        preferencesService.setAgreeToTerms(false);
                        CustomerRegistrationServiceEvent event2 = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_SUCCESS);
                        eventService.publish(event2);
                        // With automatic activation, the stored password is cleared before logging
                        // in. When activateCustomer later succeeds, it then finds no password and
                        // skips its own login.
                        if (configurationManager.isAutomaticDriverActivationOnRegistration()) {
                            String userId = authenticationService.getLastActivationUserEmail();
                            String userPassword = authenticationService.getLastActivationUserPassword();
                            if (userId != null && userPassword != null) {
                                authenticationService.setLastActivationUserPassword(null);
                                authenticationService.login(userId, userPassword, true, false);
                            }
                        }
                    }
                }
            }
        };
        customerRegistrationApi.enqueue(customerRegistrationApi.service.registerCustomer(customerRegistrationFormDto), callback);
    }

    /**
     * Turns a gateway failure into the same END-then-ERROR event pair that a failed registration
     * produces. A null message is replaced by the payment_gateway_error string resource.
     */
    void onPaymentGatewayError(String errorMessage) {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_END));
        CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_ERROR);
        if (errorMessage == null) {
            errorMessage = context.getString(R.string.payment_gateway_error);
        }
        ErrorMessage error = new ErrorMessage();
        ControllerResponse errorsResponse = new ControllerResponse();
        // Matching is a substring test on the enum name. For example, "INVALID_CARD: expired" sets
        // INVALID_CARD on both the error and the response, while "card declined" leaves the error
        // type unset. In both cases the whole text becomes the message key.
        if (errorMessage.contains(ErrorType.INVALID_CARD.name())) {
            error.setErrorType(ErrorType.INVALID_CARD);
            errorsResponse.setErrorType(ErrorType.INVALID_CARD);
        }
        error.setMessageKey(errorMessage);
        errorsResponse.addError(error);
        event.response = errorsResponse;
        eventService.publish(event);
    }

    /**
     * Called by the gateway after registerCustomer() has already placed a billing card on the
     * form, so the token lands on that card. Submission then continues through
     * registerCustomer(form), which adds the member role and the device token.
     */
    void onPaymentGatewaySuccess(String paymentToken) {
        customerRegistrationFormDto.getBillingCardDto().setToken(paymentToken);
        registerCustomer(customerRegistrationFormDto);
    }

    @Override
    public void activateCustomer(String activateId) {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.ACTIVATION_BEGIN));
        customerRegistrationApi.enqueue(customerRegistrationApi.service.activateCustomer(activateId), new ZalvadexCallback<ControllerResponse<Object>>() {

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.ACTIVATION_ERROR));
            }

            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                if (controllerResponse == null || !controllerResponse.isSuccess()) {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.ACTIVATION_ERROR);
                    event.response = controllerResponse;
                    eventService.publish(event);
                } else {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.ACTIVATION_SUCCESS);
                    // Clears the pending flag set at registration. It then logs in only if a
                    // password is still stored, meaning no automatic login happened after
                    // registration; the password is cleared before the login call.
                    authenticationService.setPendingAcvation(false);
                    String userId = authenticationService.getLastActivationUserEmail();
                    String userPassword = authenticationService.getLastActivationUserPassword();
                    if (userId != null && userPassword != null) {
                        authenticationService.setLastActivationUserPassword(null);
                        authenticationService.login(userId, userPassword, true, true);
                    }
                    eventService.publish(event);
                    // The form is reset only after the success event, so listeners handling
                    // ACTIVATION_SUCCESS can still read the registered data.
                    resetCustomerRegistrationFormDto();
                }
            }
        });
    }

    @Override
    public void applyOrderCardDto(FormFactor formFactor, int quantity) {
        if (quantity > 0) {
            OrderCardDto orderCardDto = new OrderCardDto();
            orderCardDto.setQuantity(quantity);
            orderCardDto.setFormFactor(formFactor);
            orderCardDto.setCardType(CardType.RFID);
            customerRegistrationFormDto.setOrderCardDtos(Collections.singletonList(orderCardDto));
        }
    }

    @Override
    public void clear() {
        resetCustomerRegistrationFormDto();
        this.selectedBillingPlan = null;
    }

    @Override
    public void findAvailableCurrencies(final ApiCallback<List<BillingSpCurrencyDto>> callback) {
        customerRegistrationApi.enqueue(customerRegistrationApi.service.findAvailableCurrencies(), new ZalvadexCallback<ControllerResponse<List<BillingSpCurrencyDto>>>() {
            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<List<BillingSpCurrencyDto>>> response) {
                callback.onError(ErrorType.UNEXPECTED_ERROR, null).onComplete();
            }

            @Override
            public void success(ControllerResponse<List<BillingSpCurrencyDto>> availableCurrencies, Response response) {
                // dataResponseSuccess is the base class check. When it fails, the whole response,
                // possibly null, goes to onError.
                if (!dataResponseSuccess(availableCurrencies)) {
                    callback.onError(availableCurrencies).onComplete();
                } else {
                    callback.onSuccess(availableCurrencies.getData()).onComplete();
                }
            }
        });
    }

    @Override
    public void findHostByRegistrationNumber(final String registrationNumber) {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.HOST_CODE_CHECK_BEGIN));
        ZalvadexCallback<ControllerResponse<StationOwnerDto>> callback = new ZalvadexCallback<ControllerResponse<StationOwnerDto>>() {

            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<StationOwnerDto>> response) {
                sendErrorEvent();
            }

            public void sendErrorEvent() {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.HOST_CODE_CHECK_ERROR));
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.HOST_CODE_CHECK_END));
            }

            @Override
            public void success(ControllerResponse<StationOwnerDto> controllerResponse, Response response) {
                // A successful response without data counts as an error too, so success always
                // means a host was found.
                if (controllerResponse == null || !controllerResponse.isSuccess() || controllerResponse.getData() == null) {
                    sendErrorEvent();
                } else {
                    // The number is written into the form only after the server has confirmed the
                    // host, so a rejected number never reaches the registration request.
                    if (customerRegistrationFormDto != null) {
                        customerRegistrationFormDto.setRegistrationNumber(registrationNumber);
                    }
                    eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.HOST_CODE_CHECK_SUCCESS));
                    eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.HOST_CODE_CHECK_END));
                }
            }
        };
        customerRegistrationApi.enqueue(customerRegistrationApi.service.findHostByRegistrationNumber(registrationNumber), callback);
    }

    /**
     * Returns the first consent entry of type PROFILING. The result is null when the list was
     * never set or holds no such entry.
     */
    public ServiceProviderLegalConsentDateDto getConsentProfiling() {
        if (serviceProviderLegalConsentDateDtos == null) {
            return null;
        } else {
            for (ServiceProviderLegalConsentDateDto consentDto : serviceProviderLegalConsentDateDtos) {
                if (consentDto.getConsentType() == ConsentType.PROFILING) {
                    return consentDto;
                }
            }
            return null;
        }
    }

    @Override
    public CustomerRegistrationFormDto getCustomerRegistrationFormDto() {
        return customerRegistrationFormDto;
    }

    @Override
    public InternalBillingCardDto getInternalBillingCardDto() {
        return internalBillingCardDto;
    }

    @Override
    public int getLastSelectedPositionOfTaxOffice() {
        return lastSelectedPositionOfTaxOffice;
    }

    @Override
    public String getLastTaxCountryIso3Code() {
        return lastTaxCountryIso3Code;
    }

    @Override
    public Long getPreselectedCountryId() {
        return preselectedCountryId;
    }

    @Override
    public String getPreselectedCountryIso2() {
        return preselectedCountryIso2;
    }

    @Override
    public String getPreselectedCountryIso3() {
        return preselectedCountryIso3;
    }

    @Override
    public Long getPreselectedCurrencyId() {
        return preselectedCurrencyId;
    }

    @Override
    public BillingPlanDto getSelectedBillingPlan() {
        return selectedBillingPlan;
    }

    @Override
    public BigDecimal getSelectedBillingPlanMembershipFee() {
        BigDecimal membershipFee = new BigDecimal(0);
        if (selectedBillingPlan.getBillingPlanProducts() != null) {
            for (BillingPlanProductDto billingPlanProduct : selectedBillingPlan.getBillingPlanProducts()) {
                if (billingPlanProduct.getBillingProductType() == BillingProductType.SUBSCRIPTION_FEE) {
                    membershipFee = billingPlanProduct.getPrice();
                    break;
                }
            }
        }
        return membershipFee;
    }

    @Override
    public BigDecimal getSelectedBillingPlanRfidCardPrice() {
        BigDecimal rfidCardPrice = new BigDecimal(0);
        if (selectedBillingPlan.getBillingPlanProducts() != null) {
            for (BillingPlanProductDto billingPlanProduct : selectedBillingPlan.getBillingPlanProducts()) {
                if (billingPlanProduct.getBillingProductType() == BillingProductType.RFID_CARD_PURCHASE) {
                    rfidCardPrice = billingPlanProduct.getPrice();
                    break;
                }
            }
        }
        return rfidCardPrice;
    }

    @Override
    public Long getSelectedBillingSpCurrencyId() {
        Long billingSpCurrencyId = null;
        if (customerRegistrationFormDto != null && customerRegistrationFormDto.getCustomerDetailDto() != null) {
            billingSpCurrencyId = customerRegistrationFormDto.getCustomerDetailDto().getBillingSpCurrencyId();
        }
        if (billingSpCurrencyId == null && pricesService != null) {
            billingSpCurrencyId = pricesService.getDefaultBillingSpCurrencyId();
        }
        return billingSpCurrencyId;
    }

    @Override
    public Currency getSelectedCurrency() {
        Currency currency = null;
        if (customerRegistrationFormDto != null && customerRegistrationFormDto.getCustomerDetailDto() != null && customerRegistrationFormDto.getCustomerDetailDto().getCurrency() != null) {
            currency = Currency.valueOf(customerRegistrationFormDto.getCustomerDetailDto().getCurrency().name());
        }
        if (currency == null && pricesService != null) {
            currency = pricesService.getDefaultCurrency();
        }
        return currency;
    }

    @Override
    public String getSelectedCurrencySymbol() {
        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(String.format("currency_%s", getSelectedCurrency()), "string", context.getPackageName());
        return resources.getString(resourceId);
    }

    @Override
    public boolean isProfilingEnabled() {
        return getConsentProfiling() != null;
    }

    @Override
    public boolean isProfilingRequired() {
        ServiceProviderLegalConsentDateDto consentDto = getConsentProfiling();
        return consentDto != null && ObjUtil.isTrue(consentDto.getAcceptanceRequired());
    }

    @Override
    public void post3dsRegister() {
        authenticationService.setPendingAcvation(true);
        authenticationService.setLastActivationGuid(customerRegistrationFormDto.getCustomerDetailDto().getGuid());
        authenticationService.setLastActivationUserEmail(customerRegistrationFormDto.getCustomerDetailDto().getEmail());
        authenticationService.setLastActivationUserPassword(customerRegistrationFormDto.getCustomerDetailDto().getUserPassword());
        preferencesService.setAgreeToTerms(false);

        if (configurationManager.isAutomaticDriverActivationOnRegistration()) {
            String userId = authenticationService.getLastActivationUserEmail();
            String userPassword = authenticationService.getLastActivationUserPassword();
            if (userId != null && userPassword != null) {
                authenticationService.setLastActivationUserPassword(null);
                authenticationService.login(userId, userPassword, true, false);
            }
        }
    }

    @Override
    public void preRegisterCustomerDetail() {
        CustomerDetailDto customerDetailDto = customerRegistrationFormDto.getCustomerDetailDto();
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_BEGIN));
        ZalvadexCallback<ControllerResponse<Object>> callback = new ZalvadexCallback<ControllerResponse<Object>>() {

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_END));
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_ERROR));
            }

            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_END));
                if (controllerResponse == null || !controllerResponse.isSuccess()) {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_ERROR);
                    event.response = controllerResponse;
                    eventService.publish(event);
                } else {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.PRE_REGISTRATION_VALIDATION_SUCCESS);
                    eventService.publish(event);
                }
            }
        };
        customerRegistrationApi.enqueue(customerRegistrationApi.service.preRegisterCustomer(customerDetailDto), callback);
    }

    @Override
    public void registerCustomer() {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_BEGIN));
        // A null allow-without-payment flag counts as not allowed. For example, a plan with the
        // flag null plus a service that requests tokens takes the tokenization branch, while a
        // flag of true skips it.
        if (selectedBillingPlan != null && (selectedBillingPlan.getAllowSelectionWithoutPaymentMethod() == null || !selectedBillingPlan.getAllowSelectionWithoutPaymentMethod()) && paymentMethodService.shouldRequestToken()) {
            if (internalBillingCardDto != null && internalBillingCardDto.getCardNumber() != null) {
                // The billing card is put on the form before the token request so that
                // onPaymentGatewaySuccess can store the token on it. The card's currency is set
                // from the selected currency before the card is handed to the gateway.
                customerRegistrationFormDto.setBillingCardDto(internalBillingCardDto.toBillingCard(context));
                internalBillingCardDto.setCurrency(getSelectedCurrency());
                paymentGatewayService.requestToken(internalBillingCardDto, this::onPaymentGatewaySuccess, this::onPaymentGatewayError);
            }
        } else {
            registerCustomer(customerRegistrationFormDto);
        }
    }

    @Override
    public void registerCustomerNotNow() {
        CustomerRegistrationFormDto tmpFormDto = new CustomerRegistrationFormDto();
        WalletDto walletDto = customerRegistrationFormDto.getWalletDto();
        // The wallet object is shared with the kept form, so turning auto-charge off also changes
        // the kept form's wallet.
        walletDto.setAutoCharge(false);
        tmpFormDto.setWalletDto(walletDto);
        tmpFormDto.setCustomerDetailDto(customerRegistrationFormDto.getCustomerDetailDto());
        tmpFormDto.setBillingPlanCode(customerRegistrationFormDto.getBillingPlanCode());
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_BEGIN));
        registerCustomer(tmpFormDto);
    }

    @Override
    public void registerMember(CustomerDetailDto customerDetailDto, String memberAuthorizationToken) {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_BEGIN));
        RegisterMemberRequest request = new RegisterMemberRequest(customerDetailDto, memberAuthorizationToken);
        ZalvadexCallback<ControllerResponse<CustomerDetailDto>> callback = new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_END));
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_ERROR));
            }

            @Override
            public void success(ControllerResponse<CustomerDetailDto> controllerResponse, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_END));
                CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_ERROR);
                if (controllerResponse == null || !controllerResponse.isSuccess()) {
                    event.response = controllerResponse;
                    eventService.publish(event);
                } else {
                    CustomerDetailDto customerDetailDto = controllerResponse.getData();
                    if (customerDetailDto == null) {
                        event.response = controllerResponse;
                        eventService.publish(event);
                    } else {
                        // as after a registration: the activation page resends for this guid and logs in once activated
                        authenticationService.setPendingAcvation(true);
                        authenticationService.setLastActivationGuid(customerDetailDto.getGuid());
                        authenticationService.setLastActivationUserEmail(customerDetailDto.getEmail());
                        // The password comes from the request that was sent, not from the server's
                        // response.
                        authenticationService.setLastActivationUserPassword(request.customerDetailDto.getUserPassword());
                        preferencesService.setAgreeToTerms(false);
                        CustomerRegistrationServiceEvent event2 = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.MEMBER_REGISTRATION_SUCCESS);
                        eventService.publish(event2);
                    }
                }
            }
        };
        customerRegistrationApi.enqueue(customerRegistrationApi.service.registerMemberWithToken(request), callback);
    }

    @Override
    public void resendActivation() {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.RESEND_ACTIVATION_BEGIN));
        ZalvadexCallback<ControllerResponse<Object>> callback = new ZalvadexCallback<ControllerResponse<Object>>() {

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.RESEND_ACTIVATION_ERROR));
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.RESEND_ACTIVATION_END));
            }

            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                if (controllerResponse == null || !controllerResponse.isSuccess()) {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.RESEND_ACTIVATION_ERROR);
                    event.response = controllerResponse;
                    eventService.publish(event);
                } else {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.RESEND_ACTIVATION_SUCCESS);
                    eventService.publish(event);
                }
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.RESEND_ACTIVATION_END));
            }
        };
        // Uses the guid stored by the last successful customer or member registration, which is
        // null if none happened.
        customerRegistrationApi.enqueue(customerRegistrationApi.service.resendActivationKeyByGuid(authenticationService.getLastActivationGuid()), callback);
    }

    @Override
    public void resetCustomerRegistrationFormDto() {
        customerRegistrationFormDto = new CustomerRegistrationFormDto();
        customerRegistrationFormDto.setCustomerDetailDto(new CustomerDetailDto());
        customerRegistrationFormDto.setBillingCardDto(null);
        this.internalBillingCardDto = null;
        customerRegistrationFormDto.setOrderCardDtos(null);
        customerRegistrationFormDto.setWalletDto(new WalletDto());
    }

    @Override
    public void setInternalBillingCardDto(InternalBillingCardDto billingCardDto) {
        this.internalBillingCardDto = billingCardDto;
    }

    @Override
    public void setLastSelectedPositionOfTaxOffice(int lastSelectedPositionOfTaxOffice) {
        this.lastSelectedPositionOfTaxOffice = lastSelectedPositionOfTaxOffice;
    }

    @Override
    public void setLastTaxCountryIso3Code(String countryIso3Code) {
        this.lastTaxCountryIso3Code = countryIso3Code;
    }

    @Override
    public void setPreselectedCountryId(Long preselectedCountryId) {
        this.preselectedCountryId = preselectedCountryId;
    }

    @Override
    public void setPreselectedCountryIso2(String preselectedCountryIso2) {
        this.preselectedCountryIso2 = preselectedCountryIso2;
    }

    @Override
    public void setPreselectedCountryIso3(String preselectedCountryIso3) {
        this.preselectedCountryIso3 = preselectedCountryIso3;
    }

    @Override
    public void setPreselectedCurrencyId(Long preselectedCurrencyId) {
        this.preselectedCurrencyId = preselectedCurrencyId;
    }

    @Override
    public void setSelectedBillingPlan(BillingPlanDto selectedBillingPlan) {
        this.selectedBillingPlan = selectedBillingPlan;
        if (selectedBillingPlan != null) {
            customerRegistrationFormDto.setBillingPlanCode(selectedBillingPlan.getPlanCode());
            Currency currency = null;
            if (selectedBillingPlan.getCurrency() != null) {
                currency = Currency.valueOf(selectedBillingPlan.getCurrency().name());
            }
            customerRegistrationFormDto.getCustomerDetailDto().setCurrency(currency);
            customerRegistrationFormDto.getCustomerDetailDto().setBillingSpCurrencyId(selectedBillingPlan.getBillingSpCurrencyId());
            customerRegistrationFormDto.getWalletDto().setBillingSpCurrencyId(selectedBillingPlan.getBillingSpCurrencyId());
            eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_BILLING_PLAN_SELECTED));
        }
    }

    @Override
    public void setServiceProviderLegalConsentDateDtos(List<ServiceProviderLegalConsentDateDto> serviceProviderLegalConsentDateDtos) {
        this.serviceProviderLegalConsentDateDtos = serviceProviderLegalConsentDateDtos;
    }

    @Override
    public SyncRegisterResult syncRegisterCustomer() {
        customerRegistrationFormDto.getCustomerDetailDto().setMemberRole(MemberRole.PRIMARY_MEMBER);
        String deviceName = DeviceName.getDeviceName();
        if (deviceName.length() > 50 && deviceName.contains(" ")) {
            deviceName = deviceName.substring(0, deviceName.lastIndexOf(" "));
        }
        customerRegistrationFormDto.setDeviceTokenId(tokenService.getLocalToken());
        customerRegistrationFormDto.setDeviceName(deviceName);
        customerRegistrationFormDto.setDeviceType(DeviceType.ANDROID);

        try {
            Call<ControllerResponse<CustomerRegistrationFormDto>> call = customerRegistrationApi.service.registerCustomer(customerRegistrationFormDto);
            Response<ControllerResponse<CustomerRegistrationFormDto>> response = call.execute();
            // A non-2xx HTTP status maps to UNEXPECTED_ERROR before the body is read.
            if (!response.isSuccessful()) {
                return new SyncRegisterResult(ErrorType.UNEXPECTED_ERROR);
            }
            ControllerResponse<CustomerRegistrationFormDto> controllerResponse = response.body();
            if (controllerResponse != null) {
                // A refused response passes on the server's error type, and an accepted response
                // without data maps to UNEXPECTED_ERROR.
                if (!controllerResponse.isSuccess()) return new SyncRegisterResult(controllerResponse.getErrorType());
                if (controllerResponse.getData() == null) return new SyncRegisterResult(ErrorType.UNEXPECTED_ERROR);
                // This local variable shadows the field, which is why the next line uses this. to
                // write the guid into the kept form.
                final CustomerRegistrationFormDto customerRegistrationFormDto = controllerResponse.getData();
                this.customerRegistrationFormDto.getCustomerDetailDto().setGuid(customerRegistrationFormDto.getCustomerDetailDto().getGuid());
                // A non-empty 3DS action string is returned to the caller without running
                // post3dsRegister, so the local bookkeeping waits for that later call. A null or
                // empty string finishes registration at once.
                String threeDActionData = customerRegistrationFormDto.getBillingCardDto() == null ? null : customerRegistrationFormDto.getBillingCardDto().getThreeDSActionData();
                if (threeDActionData != null && !threeDActionData.isEmpty()) {
                    return new SyncRegisterResult(threeDActionData);
                }
                post3dsRegister();
                return new SyncRegisterResult();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the body is null or the call throws an IOException. Both cases map to
        // UNEXPECTED_ERROR.
        return new SyncRegisterResult(ErrorType.UNEXPECTED_ERROR);
    }

    @Override
    public void validateOemCardNumber() {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.CARD_VALIDATION_BEGIN));
        ZalvadexCallback<ControllerResponse<Object>> callback = new ZalvadexCallback<ControllerResponse<Object>>() {

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.CARD_VALIDATION_END));
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.CARD_VALIDATION_ERROR));
            }

            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.CARD_VALIDATION_END));
                if (controllerResponse == null || !controllerResponse.isSuccess()) {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.CARD_VALIDATION_ERROR);
                    event.response = controllerResponse;
                    eventService.publish(event);
                } else {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.CARD_VALIDATION_SUCCESS);
                    eventService.publish(event);
                }
            }
        };
        customerRegistrationApi.enqueue(customerRegistrationApi.service.validateOemCardNumber(customerRegistrationFormDto), callback);
    }

    @Override
    public void validatePlanEligibility(final Long planId, final String countryIso3Code, final SimpleApiCallback<Boolean> callback) {
        callback.onStart();

        ZalvadexCallback<ControllerResponse<Object>> callback1 = new ZalvadexCallback<ControllerResponse<Object>>() {

            @Override
            public void onFailure(Throwable t, Response response) {
                callback.onError().onComplete();
            }

            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                // A null response is reported as an error with no type and no response.
                if (controllerResponse == null) {
                    callback.onError(null, null).onComplete();
                    return;
                }

                if (controllerResponse.isSuccess()) {
                    callback.onSuccess(true).onComplete();
                } else if (controllerResponse.getErrorType() != null) {
                    callback.onError(controllerResponse).onComplete();
                } else {
                    callback.onSuccess(false).onComplete();
                }
            }
        };
        customerRegistrationApi.enqueue(customerRegistrationApi.service.validatePlanEligibility(planId, countryIso3Code), callback1);
    }

    @Override
    public void validateVINNumber(String vinNumber) {
        eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_BEGIN));
        ZalvadexCallback<ControllerResponse<Object>> callback = new ZalvadexCallback<ControllerResponse<Object>>() {

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_END));
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_ERROR));
            }

            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                eventService.publish(new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_END));
                if (controllerResponse == null || !controllerResponse.isSuccess()) {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_ERROR);
                    event.response = controllerResponse;
                    eventService.publish(event);
                } else {
                    CustomerRegistrationServiceEvent event = new CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.VEHICLE_VALIDATION_SUCCESS);
                    eventService.publish(event);
                }
            }
        };
        customerRegistrationApi.enqueue(customerRegistrationApi.service.validateVinNumber(vinNumber), callback);
    }

    @Override
    public void registerCustomer(CustomerRegistrationFormDto formDto) {
        formDto.getCustomerDetailDto().setMemberRole(MemberRole.PRIMARY_MEMBER);
        tokenService.runWithToken(token -> doCompleteRegistration(formDto, token));
    }
}
