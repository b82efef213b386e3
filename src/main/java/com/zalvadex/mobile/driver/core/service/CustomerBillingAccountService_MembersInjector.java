/*
 * Assigns the two injected fields of CustomerBillingAccountService from providers, the
 * configuration manager first and the authentication service second. Because the target type is
 * abstract, injectMembers accepts any concrete subclass instance.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerBillingAccountService_MembersInjector implements MembersInjector<CustomerBillingAccountService> {
    /**
     * The providers are read at each injection, not when this injector is built.
     */
    private final Provider<ConfigurationManager> configurationManagerProvider;

    private final Provider<AuthenticationService> authenticationServiceProvider;

    public CustomerBillingAccountService_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
    }

    public static MembersInjector<CustomerBillingAccountService> create(Provider<ConfigurationManager> configurationManagerProvider, Provider<AuthenticationService> authenticationServiceProvider) {
        return new CustomerBillingAccountService_MembersInjector(configurationManagerProvider, authenticationServiceProvider);
    }

    /**
     * Each static setter assigns one field on its own, without touching the other or any provider.
     */
    public static void injectAuthenticationService(CustomerBillingAccountService instance, AuthenticationService authenticationService) {
        instance.authenticationService = authenticationService;
    }

    public static void injectConfigurationManager(CustomerBillingAccountService instance, ConfigurationManager configurationManager) {
        instance.configurationManager = configurationManager;
    }

    @Override
    public void injectMembers(CustomerBillingAccountService instance) {
        injectConfigurationManager(instance, configurationManagerProvider.get());
        injectAuthenticationService(instance, authenticationServiceProvider.get());
    }
}
