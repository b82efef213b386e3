/*
 * Fills the injectable fields of a NavigatorService that already exists, rather than constructing
 * one. The injector keeps seven providers, one per field; injectMembers resolves each in turn and
 * hands the value to the matching static injectX method, which is a plain field assignment. Those
 * static methods can also be called on their own to set a single field without any provider.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigatorService_MembersInjector implements MembersInjector<NavigatorService> {
    /**
     * All seven providers are fixed once built and read only by injectMembers, so the injector can
     * be reused across many NavigatorService instances.
     */
    private final Provider<ApplicationDisplayFactory> displayFactoryProvider;
    private final Provider<CouponService> couponServiceProvider;
    private final Provider<AuthenticationService> authenticationServiceProvider;
    private final Provider<CustomerBillingAccountService> billingAccountServiceProvider;
    private final Provider<PaymentMethodService> paymentMethodServiceProvider;
    private final Provider<BillingSPGlobalProductPricesService> pricesServiceProvider;
    private final Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * Stores providers without calling them; no field of any NavigatorService is touched until
     * injectMembers runs.
     */
    public NavigatorService_MembersInjector(Provider<ApplicationDisplayFactory> displayFactoryProvider, Provider<CouponService> couponServiceProvider, Provider<AuthenticationService> authenticationServiceProvider, Provider<CustomerBillingAccountService> billingAccountServiceProvider, Provider<PaymentMethodService> paymentMethodServiceProvider, Provider<BillingSPGlobalProductPricesService> pricesServiceProvider, Provider<ConfigurationManager> configurationManagerProvider) {
        this.displayFactoryProvider = displayFactoryProvider;
        this.couponServiceProvider = couponServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.billingAccountServiceProvider = billingAccountServiceProvider;
        this.paymentMethodServiceProvider = paymentMethodServiceProvider;
        this.pricesServiceProvider = pricesServiceProvider;
        this.configurationManagerProvider = configurationManagerProvider;
    }

    /**
     * Returns the injector behind the MembersInjector<NavigatorService> interface, so callers
     * depend only on injectMembers and not on this concrete type.
     */
    public static MembersInjector<NavigatorService> create(Provider<ApplicationDisplayFactory> displayFactoryProvider, Provider<CouponService> couponServiceProvider, Provider<AuthenticationService> authenticationServiceProvider, Provider<CustomerBillingAccountService> billingAccountServiceProvider, Provider<PaymentMethodService> paymentMethodServiceProvider, Provider<BillingSPGlobalProductPricesService> pricesServiceProvider, Provider<ConfigurationManager> configurationManagerProvider) {
        return new NavigatorService_MembersInjector(displayFactoryProvider, couponServiceProvider, authenticationServiceProvider, billingAccountServiceProvider, paymentMethodServiceProvider, pricesServiceProvider, configurationManagerProvider);
    }

    /**
     * Writes the field directly, so the target field must be visible from this package; a null
     * instance throws NullPointerException, while a null service is stored as is without
     * complaint.
     */
    public static void injectAuthenticationService(NavigatorService instance, AuthenticationService authenticationService) {
        instance.authenticationService = authenticationService;
    }

    public static void injectBillingAccountService(NavigatorService instance, CustomerBillingAccountService billingAccountService) {
        instance.billingAccountService = billingAccountService;
    }

    public static void injectConfigurationManager(NavigatorService instance, ConfigurationManager configurationManager) {
        instance.configurationManager = configurationManager;
    }

    public static void injectCouponService(NavigatorService instance, CouponService couponService) {
        instance.couponService = couponService;
    }

    public static void injectDisplayFactory(NavigatorService instance, ApplicationDisplayFactory displayFactory) {
        instance.displayFactory = displayFactory;
    }

    public static void injectPaymentMethodService(NavigatorService instance, PaymentMethodService paymentMethodService) {
        instance.paymentMethodService = paymentMethodService;
    }

    public static void injectPricesService(NavigatorService instance, BillingSPGlobalProductPricesService pricesService) {
        instance.pricesService = pricesService;
    }

    /**
     * Each call reads every provider again and overwrites all seven fields, so calling it twice on
     * one instance replaces earlier values with whatever the providers return now. The order runs
     * displayFactory, coupon, authentication, billing account, payment method, prices,
     * configuration; a provider that throws leaves the fields after it unset.
     */
    @Override
    public void injectMembers(NavigatorService instance) {
        injectDisplayFactory(instance, displayFactoryProvider.get());
        injectCouponService(instance, couponServiceProvider.get());
        injectAuthenticationService(instance, authenticationServiceProvider.get());
        injectBillingAccountService(instance, billingAccountServiceProvider.get());
        injectPaymentMethodService(instance, paymentMethodServiceProvider.get());
        injectPricesService(instance, pricesServiceProvider.get());
        injectConfigurationManager(instance, configurationManagerProvider.get());
    }
}
