/*
 * Fills the injected fields of ExternalPaymentMethodPageActivity from six providers, calling get
 * once on each provider in every injectMembers call. The first four providers fill fields
 * inherited from the base activity types. The last two fill the activity's own
 * systemServiceLocator and applicationServiceLocator, which share names with inherited fields and
 * hide them. create and the constructor take the providers in the same order, so two same-typed
 * arguments swapped would feed the wrong field without any error.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ExternalPaymentMethodPageActivity_MembersInjector
        implements MembersInjector<ExternalPaymentMethodPageActivity> {
    /**
     * Providers are held for the injector's lifetime. Whether the fields receive shared or fresh
     * instances depends on how each binding is scoped.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    /**
     * These two providers feed the fields declared on ExternalPaymentMethodPageActivity itself.
     */
    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

    public ExternalPaymentMethodPageActivity_MembersInjector(
            Provider<AndroidDriverApplicationServiceLocator>
                    applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2,
            Provider<AndroidDriverApplicationServiceLocator>
                    applicationServiceLocatorProvider2) {
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
        this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
        this.androidInjectorProvider = androidInjectorProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
        this.systemServiceLocatorProvider2 = systemServiceLocatorProvider2;
        this.applicationServiceLocatorProvider2 = applicationServiceLocatorProvider2;
    }

    /**
     * Static factory that builds an injector with exactly the constructor's argument order.
     */
    public static MembersInjector<ExternalPaymentMethodPageActivity> create(
            Provider<AndroidDriverApplicationServiceLocator>
                    applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2,
            Provider<AndroidDriverApplicationServiceLocator>
                    applicationServiceLocatorProvider2) {
        return new ExternalPaymentMethodPageActivity_MembersInjector(
                applicationServiceLocatorProvider,
                applicationDisplayFactoryProvider,
                androidInjectorProvider,
                systemServiceLocatorProvider,
                systemServiceLocatorProvider2,
                applicationServiceLocatorProvider2);
    }

    /**
     * Writes the activity's package-private field directly, so this class must stay in the
     * activity's package.
     */
    public static void injectApplicationServiceLocator(
            ExternalPaymentMethodPageActivity instance,
            AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        instance.applicationServiceLocator = applicationServiceLocator;
    }

    public static void injectSystemServiceLocator(
            ExternalPaymentMethodPageActivity instance,
            AndroidSystemServiceLocator systemServiceLocator) {
        instance.systemServiceLocator = systemServiceLocator;
    }

    @Override
    public void injectMembers(ExternalPaymentMethodPageActivity instance) {
        ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
        instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
        instance.androidInjector = androidInjectorProvider.get();
        ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();
        // The activity's own fields are filled last, each from its own provider, so they may hold
        // instances different from the inherited ones.
        injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());
        injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
    }
}
