/*
 * Provider that builds a new ChargeHistoryServiceImpl on each get() from the current values of an
 * authentication service provider and an API service provider.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import javax.inject.Provider;

public final class ChargeHistoryServiceImpl_Factory implements Provider {
    public final Provider<ApiService> apiServiceProvider;
    public final Provider<AuthenticationService> authenticationServiceProvider;

    /**
     * Parameters come in authentication-then-API order, the reverse of the field declarations;
     * ChargeHistoryPageVM_Factory takes this class as its charge history service provider.
     */
    public ChargeHistoryServiceImpl_Factory(Provider<AuthenticationService> authenticationServiceProvider2, Provider<ApiService> apiServiceProvider2) {
        this.authenticationServiceProvider = authenticationServiceProvider2;
        this.apiServiceProvider = apiServiceProvider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new ChargeHistoryServiceImpl(this.authenticationServiceProvider.get(), this.apiServiceProvider.get());
    }
}
