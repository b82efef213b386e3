/*
 * Builds CustomerCarServiceImpl through its three-argument constructor, taking the event bus, API
 * service and authentication service from providers. Each call to get asks every provider again
 * and constructs a new instance, so nothing is cached here.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

/**
 * Implements the raw Provider type, so the CustomerCarServiceImpl return type of get overrides
 * Object covariantly.
 */
public final class CustomerCarServiceImpl_Factory implements Provider {
    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<AuthenticationService> authenticationServiceProvider;

    public CustomerCarServiceImpl_Factory(Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        this.eventServiceProvider = eventServiceProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
    }

    public static CustomerCarServiceImpl_Factory create(Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        return new CustomerCarServiceImpl_Factory(eventServiceProvider, apiServiceProvider, authenticationServiceProvider);
    }

    /**
     * Constructs directly from already obtained dependencies, bypassing the providers.
     */
    public static CustomerCarServiceImpl newInstance(MBassador<Event<?>> eventService, ApiService apiService, AuthenticationService authenticationService) {
        return new CustomerCarServiceImpl(eventService, apiService, authenticationService);
    }

    @Override
    public CustomerCarServiceImpl get() {
        return newInstance(eventServiceProvider.get(), apiServiceProvider.get(), authenticationServiceProvider.get());
    }
}
