/*
 * Fills the system and application service-locator fields of a SiteItemView from Providers,
 * reading each one again on every injectMembers call. Unlike the ReservationItem injector, it
 * takes the system locator first, both in its constructor and create arguments and in the order
 * injectMembers assigns the fields.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteItemView_MembersInjector implements MembersInjector<SiteItemView> {
    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    public SiteItemView_MembersInjector(
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    }

    public static MembersInjector<SiteItemView> create(
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
        return new SiteItemView_MembersInjector(
                systemServiceLocatorProvider, applicationServiceLocatorProvider);
    }

    @Override
    public void injectMembers(SiteItemView instance) {
        injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
        injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
    }

    /**
     * The static inject methods let a caller set one field from a value it already has, without a
     * Provider. They write package-private fields, so this class must share SiteItemView's
     * package.
     */
    public static void injectApplicationServiceLocator(
            SiteItemView instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        instance.applicationServiceLocator = applicationServiceLocator;
    }

    public static void injectSystemServiceLocator(
            SiteItemView instance, AndroidSystemServiceLocator systemServiceLocator) {
        instance.systemServiceLocator = systemServiceLocator;
    }
}
