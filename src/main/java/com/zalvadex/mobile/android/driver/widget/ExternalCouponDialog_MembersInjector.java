/*
 * Fills the two @Inject fields of ExternalCouponDialog from providers. The constructor or create
 * stores the providers. injectMembers then asks each provider for a value on every call and
 * assigns it through the static setters, which can also be called alone to set a single field.
 */
package com.zalvadex.mobile.android.driver.widget;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExternalCouponDialog_MembersInjector implements MembersInjector<ExternalCouponDialog> {

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    public ExternalCouponDialog_MembersInjector(
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<ExternalCouponDialog> create(
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
        return new ExternalCouponDialog_MembersInjector(
                systemServiceLocatorProvider,
                applicationServiceLocatorProvider);
    }

    @Override
    public void injectMembers(ExternalCouponDialog instance) {
        // Providers are queried on every call, so whether two dialogs share a locator depends on
        // how each provider is scoped.
        injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
        injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    }

    public static void injectSystemServiceLocator(ExternalCouponDialog instance, AndroidSystemServiceLocator systemServiceLocator) {
        // Writes the package-private field directly, which requires this class to sit in the
        // dialog's package.
        instance.systemServiceLocator = systemServiceLocator;
    }

    public static void injectApplicationServiceLocator(ExternalCouponDialog instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        instance.applicationServiceLocator = applicationServiceLocator;
    }
}
