/*
 * Creates CustomerCarServiceOld objects by resolving an MBassador event bus, an ApiService and an
 * AuthenticationService and handing them to ServiceModule.provideOldCustomerCarService. get() does
 * the resolution, while the static provideOldCustomerCarService makes the module call and rejects
 * null. Code that already holds the three values can call the static method directly.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceOld;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideOldCustomerCarServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<ApiService> apiServiceProvider;

    /**
     * Only passed on to the module; this class does not touch authentication state itself.
     */
    private final Provider<AuthenticationService> authenticationServiceProvider;

    public ServiceModule_ProvideOldCustomerCarServiceFactory(ServiceModule serviceModule,
                                                             Provider<MBassador<Event<?>>> provider, Provider<ApiService> provider2, Provider<AuthenticationService> provider3) {
        this.module = serviceModule;
        this.eventServiceProvider = provider;
        this.apiServiceProvider = provider2;
        this.authenticationServiceProvider = provider3;
    }

    public static ServiceModule_ProvideOldCustomerCarServiceFactory create(ServiceModule serviceModule, Provider<MBassador<Event<?>>> provider, Provider<ApiService> provider2, Provider<AuthenticationService> provider3) {
        return new ServiceModule_ProvideOldCustomerCarServiceFactory(serviceModule, provider, provider2, provider3);
    }

    public static CustomerCarServiceOld provideOldCustomerCarService(ServiceModule serviceModule, MBassador<Event<?>> mBassador, ApiService apiService, AuthenticationService authenticationService) {
        CustomerCarServiceOld service = serviceModule.provideOldCustomerCarService(mBassador, apiService, authenticationService);
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public CustomerCarServiceOld get() {
        // Each call fetches the event bus, API service and authentication service in that order
        // and calls the module again.
        return provideOldCustomerCarService(this.module, this.eventServiceProvider.get(), this.apiServiceProvider.get(), this.authenticationServiceProvider.get());
    }
}
