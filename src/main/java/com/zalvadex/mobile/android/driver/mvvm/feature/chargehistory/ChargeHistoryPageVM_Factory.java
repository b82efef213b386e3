/*
 * Provider for ChargeHistoryPageVM that holds four dependency providers. Each get() resolves them
 * in a fixed order (authentication service, charge history service, configuration manager,
 * customer detail service) and passes them to a new view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.CustomerDetailService;
import com.zalvadex.mobile.driver.core.service.CustomerDetailServiceImpl_Factory;

import javax.inject.Provider;

public final class ChargeHistoryPageVM_Factory implements Provider {
    public final Provider<AuthenticationService> authenticationServiceProvider;
    public final Provider<ChargeHistoryService> chargeHistoryServiceProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<CustomerDetailService> customerDetailServiceProvider;

    /**
     * Plain providers alternate with the two service implementation factories, which are stored
     * through the Provider interface; a wrongly ordered argument only shows up as a cast failure
     * when get() runs.
     */
    public ChargeHistoryPageVM_Factory(Provider provider, ChargeHistoryServiceImpl_Factory chargeHistoryServiceImpl_Factory, Provider provider2, CustomerDetailServiceImpl_Factory customerDetailServiceImpl_Factory) {
        this.authenticationServiceProvider = provider;
        this.chargeHistoryServiceProvider = (Provider) chargeHistoryServiceImpl_Factory;
        this.configurationManagerProvider = provider2;
        this.customerDetailServiceProvider = (Provider) customerDetailServiceImpl_Factory;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new ChargeHistoryPageVM(this.authenticationServiceProvider.get(), this.chargeHistoryServiceProvider.get(), this.configurationManagerProvider.get(), this.customerDetailServiceProvider.get());
    }
}
