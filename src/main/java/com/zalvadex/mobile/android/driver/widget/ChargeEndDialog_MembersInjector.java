/*
 * Assigns ChargeEndDialog's two @Inject fields, the application and system service locators. Each
 * Provider passed at construction is asked for a fresh value on every injectMembers call, and that
 * value is written straight into the dialog's package-visible field. The static inject methods let
 * a caller set one field on its own.
 */
package com.zalvadex.mobile.android.driver.widget;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeEndDialog_MembersInjector implements MembersInjector<ChargeEndDialog> {
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    /**
     * The providers are stored as given and are not read until injectMembers runs.
     */
    public ChargeEndDialog_MembersInjector(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
        this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
        this.systemServiceLocatorProvider = systemServiceLocatorProvider;

    }

    /**
     * A static factory that has the same effect as the constructor.
     */
    public static MembersInjector<ChargeEndDialog> create(
            Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
            Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider){
        return new ChargeEndDialog_MembersInjector(applicationServiceLocatorProvider,
                systemServiceLocatorProvider);
    }

    /**
     * Sets the application locator before the system locator. Both must be set before
     * ChargeEndDialog.init uses them.
     */
    @Override
    public void injectMembers(ChargeEndDialog instance) {
        injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
        injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    }

    /**
     * A direct field write, which needs the field to be at least package-visible in
     * ChargeEndDialog.
     */
    public static void injectApplicationServiceLocator(ChargeEndDialog instance,
                                                   AndroidDriverApplicationServiceLocator applicationServiceLocator) {
        instance.applicationServiceLocator = applicationServiceLocator;
    }
    public static void injectSystemServiceLocator(ChargeEndDialog instance,
                                                   AndroidSystemServiceLocator systemServiceLocator) {
        instance.systemServiceLocator = systemServiceLocator;
    }
}
