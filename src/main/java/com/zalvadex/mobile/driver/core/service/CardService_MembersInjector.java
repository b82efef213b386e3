/*
 * Fills the three public injected fields of CardService from providers. injectMembers asks each
 * provider for a value and assigns it through the matching static setter, in the order driver
 * preferences, customer details, authentication. The static setters can also be called on their
 * own to set a single field on an existing instance.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardService_MembersInjector implements MembersInjector<CardService> {
    /**
     * The providers are queried on each injectMembers call, not when this injector is built, so
     * each injection receives whatever they return at that moment.
     */
    private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

    private final Provider<OldCustomerDetailService> customerDetailsServiceProvider;

    private final Provider<AuthenticationService> authenticationServiceProvider;

    public CardService_MembersInjector(Provider<DriverPreferencesService> driverPreferencesServiceProvider, Provider<OldCustomerDetailService> customerDetailsServiceProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        this.driverPreferencesServiceProvider = driverPreferencesServiceProvider;
        this.customerDetailsServiceProvider = customerDetailsServiceProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<CardService> create(Provider<DriverPreferencesService> driverPreferencesServiceProvider, Provider<OldCustomerDetailService> customerDetailsServiceProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        return new CardService_MembersInjector(driverPreferencesServiceProvider, customerDetailsServiceProvider, authenticationServiceProvider);
    }

    public static void injectAuthenticationService(CardService instance, AuthenticationService authenticationService) {
        instance.authenticationService = authenticationService;
    }

    public static void injectCustomerDetailsService(CardService instance, OldCustomerDetailService customerDetailsService) {
        instance.customerDetailsService = customerDetailsService;
    }

    public static void injectDriverPreferencesService(CardService instance, DriverPreferencesService driverPreferencesService) {
        instance.driverPreferencesService = driverPreferencesService;
    }

    @Override
    public void injectMembers(CardService instance) {
        // If a provider throws, the fields already assigned stay set and the later ones are left
        // untouched.
        injectDriverPreferencesService(instance, driverPreferencesServiceProvider.get());
        injectCustomerDetailsService(instance, customerDetailsServiceProvider.get());
        injectAuthenticationService(instance, authenticationServiceProvider.get());
    }
}
