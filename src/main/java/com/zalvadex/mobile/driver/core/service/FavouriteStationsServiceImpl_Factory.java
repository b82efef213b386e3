/*
 * Supplies FavouriteStationsServiceImpl objects from four dependency providers: the API service,
 * the event bus, driver preferences and authentication. The constructor only stores the providers,
 * and nothing is resolved until get is called. Each get call then pulls a value from every
 * provider and builds a new service through newInstance.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

/**
 * Implements the raw Provider type, and get narrows its return to FavouriteStationsServiceImpl.
 */
public final class FavouriteStationsServiceImpl_Factory implements Provider {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

    private final Provider<AuthenticationService> authenticationServiceProvider;

    public FavouriteStationsServiceImpl_Factory(Provider<ApiService> apiServiceProvider, Provider<MBassador<Event<?>>> eventServiceProvider, Provider<DriverPreferencesService> driverPreferencesServiceProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.eventServiceProvider = eventServiceProvider;
        this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
    }

    /**
     * A static equivalent of the constructor, with the same four providers in the same order.
     */
    public static FavouriteStationsServiceImpl_Factory create(Provider<ApiService> apiServiceProvider, Provider<MBassador<Event<?>>> eventServiceProvider, Provider<DriverPreferencesService> driverPreferencesServiceProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        return new FavouriteStationsServiceImpl_Factory(apiServiceProvider, eventServiceProvider, driverPreferencesServiceProvider, authenticationServiceProvider);
    }
    /**
     * Builds the service directly from already-resolved dependencies, skipping the providers.
     */
    public static FavouriteStationsServiceImpl newInstance(ApiService apiService, MBassador<Event<?>> eventService, DriverPreferencesService driverPreferencesService, AuthenticationService authenticationService) {
        return new FavouriteStationsServiceImpl(apiService, eventService, driverPreferencesService, authenticationService);
    }

    @Override
    public FavouriteStationsServiceImpl get() {
        // The argument order of API service, event bus, preferences, then authentication must
        // match the FavouriteStationsServiceImpl constructor.
        return newInstance(this.apiServiceProvider.get(), this.eventServiceProvider.get(), this.driverPreferencesServiceProvider.get(), this.authenticationServiceProvider.get());
    }
}
