/*
 * Fills the two service-locator fields of a ReservationItem from Providers. injectMembers asks
 * each Provider for a value on every call and assigns the application locator first, then the
 * system locator. The static inject methods set one field directly from a value the caller already
 * holds.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationItem_MembersInjector implements MembersInjector<ReservationItem> {
    /**
     * The Providers themselves are kept, not their values, so each injection gets whatever the
     * Provider returns at that moment.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;
    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    public ReservationItem_MembersInjector(Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
                                           Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    }

    public static MembersInjector<ReservationItem> create(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
        return new ReservationItem_MembersInjector(
                applicationServiceLocatorProvider, systemServiceLocatorProvider);
    }

    @Override
    public void injectMembers(ReservationItem instance) {
        injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
        injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    }

    public static void injectApplicationServiceLocator(
            ReservationItem instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        // Writes the package-private field directly, which requires this class to stay in
        // ReservationItem's package.
        instance.applicationServiceLocator = applicationServiceLocator;
    }

    public static void injectSystemServiceLocator(
            ReservationItem instance, AndroidSystemServiceLocator systemServiceLocator) {
        instance.systemServiceLocator = systemServiceLocator;
    }
}
