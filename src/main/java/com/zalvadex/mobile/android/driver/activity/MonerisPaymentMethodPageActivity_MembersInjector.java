/*
 * Fills the injected fields of MonerisPaymentMethodPageActivity from six providers when
 * injectMembers runs. Four providers serve fields declared higher in the class hierarchy. The last
 * two serve the activity's own systemServiceLocator and applicationServiceLocator, which hide the
 * inherited fields of the same names. Each provider is asked once per injectMembers call, in the
 * order the fields are assigned.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MonerisPaymentMethodPageActivity_MembersInjector
        implements MembersInjector<MonerisPaymentMethodPageActivity> {
    /**
     * Providers of the same type come in pairs: the first of each pair feeds the inherited field,
     * and the one ending in 2 feeds the activity's own field.
     */
    private final Provider<AndroidDriverApplicationServiceLocator>
            applicationServiceLocatorProvider;

    private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2;

    private final Provider<AndroidDriverApplicationServiceLocator>
            applicationServiceLocatorProvider2;

    public MonerisPaymentMethodPageActivity_MembersInjector(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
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
     * A static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<MonerisPaymentMethodPageActivity> create(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider2,
            Provider<AndroidDriverApplicationServiceLocator>
                    applicationServiceLocatorProvider2) {
        return new MonerisPaymentMethodPageActivity_MembersInjector(
                applicationServiceLocatorProvider,
                applicationDisplayFactoryProvider,
                androidInjectorProvider,
                systemServiceLocatorProvider,
                systemServiceLocatorProvider2,
                applicationServiceLocatorProvider2);
    }

    /**
     * The casts to InjectedActivity make each assignment reach the field declared there; without
     * them the name would resolve to the activity's own hiding field. Inherited fields are filled
     * first, then the activity's own fields through the static helpers.
     */
    @Override
    public void injectMembers(MonerisPaymentMethodPageActivity instance) {
        ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
        instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
        instance.androidInjector = androidInjectorProvider.get();
        ((InjectedActivity) instance).systemServiceLocator = systemServiceLocatorProvider.get();
        // These two go through the public static helpers, which can also set either field on its
        // own.
        injectSystemServiceLocator(instance, systemServiceLocatorProvider2.get());
        injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
    }

    /**
     * Sets only the activity's own field and leaves the inherited systemServiceLocator untouched.
     */
    public static void injectSystemServiceLocator(
            MonerisPaymentMethodPageActivity instance,
            AndroidSystemServiceLocator systemServiceLocator) {
        instance.systemServiceLocator = systemServiceLocator;
    }

    /**
     * Sets only the activity's own field and leaves the inherited applicationServiceLocator
     * untouched.
     */
    public static void injectApplicationServiceLocator(
            MonerisPaymentMethodPageActivity instance,
            AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        instance.applicationServiceLocator = applicationServiceLocator;
    }
}
