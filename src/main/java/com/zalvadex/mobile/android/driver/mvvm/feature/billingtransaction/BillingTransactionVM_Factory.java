/*
 * Provider for BillingTransactionVM that combines a configuration manager provider with a
 * BillingTransactionServiceImpl_Factory and builds a fresh view model from both on every get().
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction;

import com.zalvadex.mobile.driver.core.service.BillingTransactionService;
import com.zalvadex.mobile.driver.core.service.BillingTransactionServiceImpl_Factory;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import javax.inject.Provider;

public final class BillingTransactionVM_Factory implements Provider {
    public final Provider<BillingTransactionService> billingTransactionServiceProvider;
    public final Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * Argument order matters: the first is stored as the configuration manager provider and the
     * second is held through the Provider interface, so a mismatched provider only shows up as a
     * cast failure when get() builds the view model.
     */
    public BillingTransactionVM_Factory(Provider provider, BillingTransactionServiceImpl_Factory billingTransactionServiceImpl_Factory) {
        this.configurationManagerProvider = provider;
        this.billingTransactionServiceProvider = (Provider) billingTransactionServiceImpl_Factory;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new BillingTransactionVM(this.configurationManagerProvider.get(), this.billingTransactionServiceProvider.get());
    }
}
