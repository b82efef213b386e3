/*
 * Declares the contract for customer sign-up. It covers holding the state of a registration form
 * (selected billing plan and currency, preselected country, tax office position, internal billing
 * card), checks on inputs such as VIN and OEM card numbers, and requests for registration,
 * activation and 3DS steps. Subclasses supply all behaviour. This class only holds seven public
 * services set by field injection, which are null until the injector has run. Results reach
 * callers through callbacks passed in, or, for syncRegisterCustomer, through a returned
 * SyncRegisterResult.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.FormFactor;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderLegalConsentDateDto;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.service.TokenService;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public abstract class CustomerRegistrationService {

    /**
     * Injected fields are public and non-final so an injector outside the class can assign them
     * after construction.
     */
    @Inject
    public AuthenticationService authenticationService;

    @Inject
    public TokenService tokenService;

    @Inject
    public BillingSPGlobalProductPricesService pricesService;


    @Inject
    public PaymentMethodService paymentMethodService;

    @Inject
    public PaymentGatewayService paymentGatewayService;

    @Inject
    public DriverPreferencesService preferencesService;

    @Inject
    public ConfigurationManager configurationManager;


    public abstract BillingPlanDto getSelectedBillingPlan();

    public abstract Currency getSelectedCurrency();
    public abstract Long getSelectedBillingSpCurrencyId();

    public abstract void setServiceProviderLegalConsentDateDtos(List<ServiceProviderLegalConsentDateDto> dtos);

    public abstract void setSelectedBillingPlan(BillingPlanDto plan);

    public abstract void setPreselectedCountryIso2(String iso2);

    public abstract void setPreselectedCountryIso3(String iso3);

    public abstract void setPreselectedCountryId(Long id);

    public abstract void setPreselectedCurrencyId(Long id);

    public abstract void setInternalBillingCardDto(InternalBillingCardDto dto);

    public abstract void setLastTaxCountryIso3Code(String iso3Code);

    public abstract void setLastSelectedPositionOfTaxOffice(int position);

    public abstract String getPreselectedCountryIso2();

    public abstract String getPreselectedCountryIso3();

    public abstract Long getPreselectedCountryId();

    public abstract Long getPreselectedCurrencyId();

    public abstract String getSelectedCurrencySymbol();

    public abstract BigDecimal getSelectedBillingPlanMembershipFee();

    public abstract BigDecimal getSelectedBillingPlanRfidCardPrice();

    public abstract String getLastTaxCountryIso3Code();

    public abstract int getLastSelectedPositionOfTaxOffice();

    public abstract CustomerRegistrationFormDto getCustomerRegistrationFormDto();

    public abstract void applyOrderCardDto(FormFactor formFactor, int listPosition);

    public abstract void resetCustomerRegistrationFormDto();

    public abstract boolean isProfilingEnabled();

    public abstract void registerCustomer(CustomerRegistrationFormDto customerRegistrationFormDto);

    public abstract void registerCustomer();

    public abstract void findHostByRegistrationNumber(String registrationNumber);

    public abstract void validateVINNumber(String vinNumber);

    public abstract void validateOemCardNumber();


    public abstract void registerMember(final CustomerDetailDto customerDto, final String password);

    public abstract void findAvailableCurrencies(final ApiCallback<List<BillingSpCurrencyDto>> callback);

    public abstract void activateCustomer(String activationKey);

    public abstract void resendActivation();


    //3ds
    public abstract void registerCustomerNotNow();
    public abstract void post3dsRegister();
    public abstract boolean isProfilingRequired();


    /**
     * actualBillingSpCurrencyId is a String, while getSelectedBillingSpCurrencyId returns Long, so
     * a caller using the selected id must convert it first.
     */
    public abstract void validatePlanEligibility(final Long planId, final String actualBillingSpCurrencyId, final SimpleApiCallback<Boolean> callback);

    public abstract void preRegisterCustomerDetail();
    /**
     * Returns its outcome directly instead of taking a callback, so the caller inspects the
     * SyncRegisterResult it gets back.
     */
    public abstract SyncRegisterResult syncRegisterCustomer();

    public abstract void clear();

    /**
     * A non-static inner class, so each result is tied to an enclosing service and is created
     * through one, e.g. service.new SyncRegisterResult(type). Each constructor sets at most one of
     * errorType and threeDsAction; the no-argument one leaves both null.
     */
    public class SyncRegisterResult {
        public ErrorType errorType;
        public String threeDsAction;

        public SyncRegisterResult() {
        }
        public SyncRegisterResult(ErrorType errorType) {
            this.errorType = errorType;
        }
        public SyncRegisterResult(String threeDsAction) {
            this.threeDsAction = threeDsAction;
        }
    }

    public abstract InternalBillingCardDto getInternalBillingCardDto();




}
