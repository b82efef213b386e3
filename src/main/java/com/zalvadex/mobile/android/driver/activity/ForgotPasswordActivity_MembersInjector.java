/*
 * Fills ForgotPasswordActivity's injected fields from five providers, calling get once on each in
 * every injectMembers call. The first four target fields inherited from the base activity types.
 * The last fills the activity's own protected systemServiceLocator, which hides the inherited
 * field of the same name; this is why the inherited one is reached through an InjectedActivity
 * cast. create and the constructor take the providers in the same order.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector
        implements MembersInjector<ForgotPasswordActivity> {
    /**
     * Providers are held for the injector's lifetime, and scoping decides whether injected
     * instances are shared.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    /**
     * This provider feeds the systemServiceLocator declared on ForgotPasswordActivity itself.
     */
    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

    public ForgotPasswordActivity_MembersInjector(
            Provider<AndroidDriverApplicationServiceLocator>
                    applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2) {
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
        this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
        this.androidInjectorProvider = androidInjectorProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
        this.systemServiceLocatorProvider2 = systemServiceLocatorProvider2;
    }

    public static MembersInjector<ForgotPasswordActivity> create(
            Provider<AndroidDriverApplicationServiceLocator>
                    applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2) {
        return new ForgotPasswordActivity_MembersInjector(
                applicationServiceLocatorProvider,
                applicationDisplayFactoryProvider,
                androidInjectorProvider,
                systemServiceLocatorProvider,
                systemServiceLocatorProvider2);
    }

    /**
     * Writes the activity's own field directly, which works because the field is visible within
     * this package.
     */
    public static void injectSystemServiceLocator(ForgotPasswordActivity instance,
                                                  AndroidSystemServiceLocator systemServiceLocator) {
        instance.systemServiceLocator = systemServiceLocator;
    }

    @Override
    public void injectMembers(ForgotPasswordActivity instance) {
        // No cast is needed here, since ForgotPasswordActivity declares no
        // applicationServiceLocator of its own.
        instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
        instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
        instance.androidInjector = androidInjectorProvider.get();
        ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();
        // Filled last, from its own provider, so it may hold an instance different from the
        // inherited field's.
        injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());
    }
}
