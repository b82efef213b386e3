/*
 * Dagger members injector for AdyenGatewayService. It keeps the two providers given to its
 * constructor. Each injectMembers call asks each provider for a value with get and writes it into
 * the instance's configurationManager and applicationDisplayFactory fields. Whether get returns a
 * new or a shared object depends on how each provider is bound.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdyenGatewayService_MembersInjector implements MembersInjector<AdyenGatewayService> {

    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<ApplicationDisplayFactory> displayFactoryProvider;

    public AdyenGatewayService_MembersInjector(
            Provider<ConfigurationManager> configurationManagerProvider,
            Provider<ApplicationDisplayFactory> displayFactoryProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.displayFactoryProvider = displayFactoryProvider;
    }

    @Override
    public final void injectMembers(AdyenGatewayService instance) {
        instance.configurationManager = configurationManagerProvider.get();
        instance.applicationDisplayFactory = displayFactoryProvider.get();
    }
}
