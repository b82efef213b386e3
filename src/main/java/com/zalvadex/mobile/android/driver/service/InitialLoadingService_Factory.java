/*
 * Builds InitialLoadingService objects from fourteen javax.inject providers, one per constructor
 * dependency. The factory holds only providers, so nothing is resolved until get() runs; get()
 * then asks every provider for a value and passes the results straight to newInstance, which calls
 * the constructor. create and the public constructor do the same thing and only store the
 * providers. Because each call to get() runs the constructor again, the factory itself keeps no
 * InitialLoadingService between calls; whether the injected dependencies are shared depends
 * entirely on what each provider returns.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.core.service.TokenService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.zalvadex.mobile.driver.core.service.ReservationService;
import com.zalvadex.mobile.driver.core.service.StateService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class InitialLoadingService_Factory implements Provider {
    /**
     * Each field is fixed at construction and read only inside get(); a null provider is not
     * checked here and surfaces as a NullPointerException the first time get() is called, not when
     * the factory is built.
     */
    private final Provider<TokenService> tokenServiceProvider;
    private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;
    /**
     * Supplies the MBassador event bus, which reaches the InitialLoadingService constructor
     * through the parameter named eventBus.
     */
    private final Provider<MBassador<Event<?>>> eventServiceProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<AuthenticationService> authenticationServiceProvider;
    private final Provider<ServiceProviderManager> serviceProviderManagerProvider;
    private final Provider<ReservationService> reservationServiceProvider;
    private final Provider<PaymentMethodService> paymentMethodServiceProvider;
    /**
     * Supplies the FavouriteStationsService instance, passed on as the constructor argument
     * favoriteService.
     */
    private final Provider<FavouriteStationsService> favoriteServiceProvider;
    private final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;
    private final Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;
    private final Provider<ConfigurationManager> configurationManagerProvider;
    private final Provider<CustomerRegistrationService> customerRegistrationServiceProvider;
    private final Provider<StateService> stateServiceProvider;

    /**
     * Only stores the providers and calls none of them, so building the factory triggers no
     * dependency lookups.
     */
    public InitialLoadingService_Factory(Provider<TokenService> tokenServiceProvider, Provider<DriverPreferencesService> driverPreferencesServiceProvider, Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider, Provider<AuthenticationService> authenticationServiceProvider, Provider<ServiceProviderManager> serviceProviderManagerProvider, Provider<ReservationService> reservationServiceProvider, Provider<PaymentMethodService> paymentMethodServiceProvider, Provider<FavouriteStationsService> favoriteServiceProvider, Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider, Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<CustomerRegistrationService> customerRegistrationServiceProvider, Provider<StateService> stateServiceProvider) {
        this.tokenServiceProvider = tokenServiceProvider;
        this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
        this.eventServiceProvider = eventServiceProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
        this.reservationServiceProvider = reservationServiceProvider;
        this.paymentMethodServiceProvider = paymentMethodServiceProvider;
        this.favoriteServiceProvider = favoriteServiceProvider;
        this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
        this.billingSPGlobalProductPricesServiceProvider = billingSPGlobalProductPricesServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.customerRegistrationServiceProvider = customerRegistrationServiceProvider;
        this.stateServiceProvider = stateServiceProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it lets callers build the factory without
     * naming the constructor directly.
     */
    public static InitialLoadingService_Factory create(Provider<TokenService> tokenServiceProvider, Provider<DriverPreferencesService> driverPreferencesServiceProvider, Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider, Provider<AuthenticationService> authenticationServiceProvider, Provider<ServiceProviderManager> serviceProviderManagerProvider, Provider<ReservationService> reservationServiceProvider, Provider<PaymentMethodService> paymentMethodServiceProvider, Provider<FavouriteStationsService> favoriteServiceProvider, Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider, Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider, Provider<ConfigurationManager> configurationManagerProvider, Provider<CustomerRegistrationService> customerRegistrationServiceProvider, Provider<StateService> stateServiceProvider) {
        return new InitialLoadingService_Factory(tokenServiceProvider, driverPreferencesServiceProvider, eventServiceProvider, apiServiceProvider, authenticationServiceProvider, serviceProviderManagerProvider, reservationServiceProvider, paymentMethodServiceProvider, favoriteServiceProvider, customerBillingAccountServiceProvider, billingSPGlobalProductPricesServiceProvider, configurationManagerProvider, customerRegistrationServiceProvider, stateServiceProvider);
    }

    /**
     * Bypasses the providers entirely: callers that already hold all fourteen dependencies can
     * construct the service directly. Argument order must match the InitialLoadingService
     * constructor position for position, since nothing here reorders them.
     */
    public static InitialLoadingService newInstance(TokenService tokenService, DriverPreferencesService driverPreferencesService, MBassador<Event<?>> eventBus, ApiService apiService, AuthenticationService authenticationService, ServiceProviderManager serviceProviderManager, ReservationService reservationService, PaymentMethodService paymentMethodService, FavouriteStationsService favoriteService, CustomerBillingAccountService customerBillingAccountService, BillingSPGlobalProductPricesService billingSPGlobalProductPricesService, ConfigurationManager configurationManager, CustomerRegistrationService customerRegistrationService, StateService stateService) {
        return new InitialLoadingService(tokenService, driverPreferencesService, eventBus, apiService, authenticationService, serviceProviderManager, reservationService, paymentMethodService, favoriteService, customerBillingAccountService, billingSPGlobalProductPricesService, configurationManager, customerRegistrationService, stateService);
    }

    @Override
    public InitialLoadingService get() {
        // Resolves the providers left to right in constructor order, so a provider with side
        // effects sees the earlier ones already resolved; every call yields a freshly constructed
        // InitialLoadingService.
        return newInstance(tokenServiceProvider.get(), driverPreferencesServiceProvider.get(), eventServiceProvider.get(), apiServiceProvider.get(), authenticationServiceProvider.get(), serviceProviderManagerProvider.get(), reservationServiceProvider.get(), paymentMethodServiceProvider.get(), favoriteServiceProvider.get(), customerBillingAccountServiceProvider.get(), billingSPGlobalProductPricesServiceProvider.get(), configurationManagerProvider.get(), customerRegistrationServiceProvider.get(), stateServiceProvider.get());
    }
}
