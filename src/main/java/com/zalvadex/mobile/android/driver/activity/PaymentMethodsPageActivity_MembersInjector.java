/*
 * Fills a PaymentMethodsPageActivity's injectable fields from five Dagger providers. The
 * constructor or create only stores the providers. injectMembers then calls get once on each
 * provider, in a fixed order, and writes each result into the activity. Fields inherited from
 * InjectedActivity are set first. The activity's own applicationServiceLocator is set last,
 * through a static helper that can also be called on its own.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PaymentMethodsPageActivity_MembersInjector implements MembersInjector<PaymentMethodsPageActivity> {
    /**
     * Feeds the InjectedActivity copy of the locator. It is kept apart from
     * injectedApplicationServiceLocatorProvider, so each of the two same-named fields gets its own
     * get call.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    /**
     * Feeds the applicationServiceLocator declared on PaymentMethodsPageActivity itself, which
     * hides the base-class field of the same name.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> injectedApplicationServiceLocatorProvider;

    public PaymentMethodsPageActivity_MembersInjector(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidDriverApplicationServiceLocator> injectedApplicationServiceLocatorProvider) {
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
        this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
        this.androidInjectorProvider = androidInjectorProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;
        this.injectedApplicationServiceLocatorProvider = injectedApplicationServiceLocatorProvider;
    }

    /**
     * Takes the parameters in the same order as the constructor. The order matters because two
     * parameters share the type Provider<AndroidDriverApplicationServiceLocator>, and swapping
     * them would still compile but fill the wrong fields.
     */
    public static MembersInjector<PaymentMethodsPageActivity> create(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidDriverApplicationServiceLocator> injectedApplicationServiceLocatorProvider) {
        return new PaymentMethodsPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, injectedApplicationServiceLocatorProvider);
    }

    /**
     * A plain instance.applicationServiceLocator would resolve to the subclass field, because Java
     * picks a hidden field by the static type. The cast to InjectedActivity is what reaches the
     * base-class field; the subclass field is filled separately at the end.
     */
    @Override
    public void injectMembers(PaymentMethodsPageActivity instance) {
        // The base class field is shadowed by the activity's own applicationServiceLocator
        ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
        instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
        instance.androidInjector = androidInjectorProvider.get();
        instance.systemServiceLocator = systemServiceLocatorProvider.get();
        injectApplicationServiceLocator(instance, injectedApplicationServiceLocatorProvider.get());
    }

    /**
     * Writes only the subclass's applicationServiceLocator and leaves the base-class field
     * untouched; no null check is made.
     */
    public static void injectApplicationServiceLocator(PaymentMethodsPageActivity instance,
            AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        instance.applicationServiceLocator = applicationServiceLocator;
    }
}
