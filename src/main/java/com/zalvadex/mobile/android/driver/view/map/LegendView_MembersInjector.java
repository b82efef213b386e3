/*
 * A Dagger members injector for LegendView: it holds one provider per injected field, and
 * injectMembers asks each provider for an instance and writes it directly into the matching
 * package-private field. The static inject methods each do one assignment and can be called on
 * their own; create is a factory equal to calling the constructor.
 */
package com.zalvadex.mobile.android.driver.view.map;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegendView_MembersInjector implements MembersInjector<LegendView> {
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;
    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    public LegendView_MembersInjector(Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    }

    public static MembersInjector<LegendView> create(Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
        return new LegendView_MembersInjector(applicationServiceLocatorProvider, systemServiceLocatorProvider);
    }

    @Override
    public void injectMembers(LegendView instance) {
        // Each provider is queried on every injection, so whether instances are shared depends on
        // the providers' scope, not on this class.
        injectApplicationServiceLocator(instance, this.applicationServiceLocatorProvider.get());
        injectSystemServiceLocator(instance, this.systemServiceLocatorProvider.get());
    }

    public static void injectApplicationServiceLocator(LegendView instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        // The field is package-private, which is why this assignment works only from LegendView's
        // package.
        instance.applicationServiceLocator = applicationServiceLocator;
    }

    public static void injectSystemServiceLocator(LegendView instance, AndroidSystemServiceLocator systemServiceLocator) {
        instance.systemServiceLocator = systemServiceLocator;
    }
}
