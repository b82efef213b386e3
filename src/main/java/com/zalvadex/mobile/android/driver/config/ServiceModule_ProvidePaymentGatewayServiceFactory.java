/*
 * Produces PaymentGatewayService objects from a Context and a ConfigurationManager, handed to
 * ServiceModule.providePaymentGatewayService. get() resolves both providers and calls the static
 * provide method, which rejects a null result.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidePaymentGatewayServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * Context provider first, configuration provider second, matching create and the static
     * method.
     */
    public ServiceModule_ProvidePaymentGatewayServiceFactory(ServiceModule serviceModule, Provider<Context> provider, Provider<ConfigurationManager> provider2) {
        this.module = serviceModule;
        this.contextProvider = provider;
        this.configurationManagerProvider = provider2;
    }

    public static ServiceModule_ProvidePaymentGatewayServiceFactory create(ServiceModule serviceModule, Provider<Context> provider, Provider<ConfigurationManager> provider2) {
        return new ServiceModule_ProvidePaymentGatewayServiceFactory(serviceModule, provider, provider2);
    }

    public static PaymentGatewayService providePaymentGatewayService(ServiceModule serviceModule, Context context, ConfigurationManager configurationManager) {
        PaymentGatewayService service = serviceModule.providePaymentGatewayService(context, configurationManager);
        // Throws NullPointerException when the module returns null, so callers never receive a
        // null gateway service.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public PaymentGatewayService get() {
        // Both dependencies are fetched on each call, Context first, and the module is called
        // every time; no instance is kept.
        return providePaymentGatewayService(this.module, this.contextProvider.get(), this.configurationManagerProvider.get());
    }
}
