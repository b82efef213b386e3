/*
 * javax.inject Provider for AboutPageVM that keeps providers for ConfigurationManager and
 * ServiceProviderManager. On each get() it asks both for a value and constructs a new view model
 * from them.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.about;

import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import javax.inject.Provider;

public final class AboutPageVM_Factory implements Provider {
    public final Provider<ConfigurationManager> configurationManagerProvider;
    public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

    public AboutPageVM_Factory(Provider<ConfigurationManager> configurationManagerProvider, Provider<ServiceProviderManager> serviceProviderManagerProvider) {
        this.configurationManagerProvider = configurationManagerProvider;
        this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Dependencies are resolved when get() is called, not in the constructor, so the scoping
        // of the supplied providers decides whether instances are shared.
        return new AboutPageVM(this.configurationManagerProvider.get(), this.serviceProviderManagerProvider.get());
    }
}
