/*
 * Supplies a ReservationListFragment's injected fields from four providers. injectMembers first
 * fills the fields inherited from InjectedFragment through that class's static helpers, then sets
 * the fragment's own systemServiceLocator and applicationServiceLocator. There are two separate
 * AndroidSystemServiceLocator providers, one for the inherited field and one for the fragment's
 * own, so the two fields can receive different instances depending on the providers.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.inject.InjectedFragment_MembersInjector;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationListFragment_MembersInjector implements MembersInjector<ReservationListFragment> {
    /**
     * Feeds the inherited system service locator field, not the fragment's own
     * systemServiceLocator.
     */
    private final Provider<AndroidSystemServiceLocator> baseSystemServiceLocatorProvider;
    private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;
    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    public ReservationListFragment_MembersInjector(Provider<AndroidSystemServiceLocator> baseSystemServiceLocatorProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
        this.baseSystemServiceLocatorProvider = baseSystemServiceLocatorProvider;
        this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    }

    /**
     * Each call pulls a value from every provider with get(); whether that value is a new object
     * depends on the provider.
     */
    @Override
    public void injectMembers(ReservationListFragment instance) {
        InjectedFragment_MembersInjector.injectSystemServiceLocator(instance, baseSystemServiceLocatorProvider.get());
        InjectedFragment_MembersInjector.injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
        injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
        injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    }

    /**
     * Static factory taking the constructor's argument order; swapping the two
     * AndroidSystemServiceLocator providers still compiles because they share a type.
     */
    public static MembersInjector<ReservationListFragment> create(Provider<AndroidSystemServiceLocator> baseSystemServiceLocatorProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
        return new ReservationListFragment_MembersInjector(baseSystemServiceLocatorProvider, applicationDisplayFactoryProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider);
    }



    /**
     * Writes the package-private field directly, which only works from the fragment's own package.
     */
    public static void injectApplicationServiceLocator(ReservationListFragment instance, AndroidDriverApplicationServiceLocator mapServiceLocator) {
        instance.applicationServiceLocator = mapServiceLocator;
    }

    public static void injectSystemServiceLocator(ReservationListFragment instance, AndroidSystemServiceLocator androidSystemServiceLocator) {
        instance.systemServiceLocator = androidSystemServiceLocator;
    }
}
