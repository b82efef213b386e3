/*
 * Builds AdyenGatewayService objects by passing a Context, an ApiService and a MembersInjector for
 * that service type to ServiceModule.providePaymentAdyenGatewayService. get() resolves the three
 * providers and delegates to the static provide method, which performs the module call and the
 * null check. No event bus is involved.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.paymentMethods.adyen.AdyenGatewayService;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidePaymentAdyenGatewayServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<MembersInjector<AdyenGatewayService>> membersInjectorProvider;

    /**
     * Positions run Context, API service, injector; create passes them through in the same order,
     * and their distinct generic types keep a swap from compiling.
     */
    public ServiceModule_ProvidePaymentAdyenGatewayServiceFactory(ServiceModule serviceModule,
                                                                  Provider<Context> provider, Provider<ApiService> provider2, Provider<MembersInjector<AdyenGatewayService>> provider3) {
        this.module = serviceModule;
        this.contextProvider = provider;
        this.apiServiceProvider = provider2;
        this.membersInjectorProvider = provider3;
    }

    public static ServiceModule_ProvidePaymentAdyenGatewayServiceFactory create(ServiceModule serviceModule, Provider<Context> provider, Provider<ApiService> provider2, Provider<MembersInjector<AdyenGatewayService>> provider3) {
        return new ServiceModule_ProvidePaymentAdyenGatewayServiceFactory(serviceModule, provider, provider2, provider3);
    }

    public static AdyenGatewayService providePaymentAdyenGatewayService(ServiceModule serviceModule, Context context, ApiService apiService, MembersInjector<AdyenGatewayService> membersInjector) {
        AdyenGatewayService service = serviceModule.providePaymentAdyenGatewayService(context, apiService, membersInjector);
        // A null result from the module ends in NullPointerException.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public AdyenGatewayService get() {
        // Every call re-resolves all three providers and asks the module again.
        return providePaymentAdyenGatewayService(this.module, this.contextProvider.get(), this.apiServiceProvider.get(), this.membersInjectorProvider.get());
    }
}
