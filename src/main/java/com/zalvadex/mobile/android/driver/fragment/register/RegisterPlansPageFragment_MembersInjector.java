/*
 * Injects the fragment's two service locators, as Dagger does for its members. Providers are held
 * at construction and resolved only when injectMembers runs, which writes the application locator
 * first and then the system locator into the fragment's public fields. The fragment starts this
 * from onCreate through the application component.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPlansPageFragment_MembersInjector
implements MembersInjector<RegisterPlansPageFragment> {
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;
    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    public RegisterPlansPageFragment_MembersInjector(Provider<AndroidDriverApplicationServiceLocator> provider, Provider<AndroidSystemServiceLocator> provider2) {
        this.applicationServiceLocatorProvider = provider;
        this.systemServiceLocatorProvider = provider2;
    }

    /**
     * Static factory that only wraps the providers, so no locator is obtained until injection.
     */
    public static MembersInjector<RegisterPlansPageFragment> create(Provider<AndroidDriverApplicationServiceLocator> provider, Provider<AndroidSystemServiceLocator> provider2) {
        return new RegisterPlansPageFragment_MembersInjector(provider, provider2);
    }

    /**
     * Static setters allow a single field to be assigned without an injector instance.
     */
    public static void injectApplicationServiceLocator(RegisterPlansPageFragment registerPlansPageFragment, AndroidDriverApplicationServiceLocator androidDriverApplicationServiceLocator) {
        registerPlansPageFragment.applicationServiceLocator = androidDriverApplicationServiceLocator;
    }

    public static void injectSystemServiceLocator(RegisterPlansPageFragment registerPlansPageFragment, AndroidSystemServiceLocator androidSystemServiceLocator) {
        registerPlansPageFragment.systemServiceLocator = androidSystemServiceLocator;
    }

    @Override
    public void injectMembers(RegisterPlansPageFragment registerPlansPageFragment) {
        RegisterPlansPageFragment_MembersInjector.injectApplicationServiceLocator(registerPlansPageFragment, this.applicationServiceLocatorProvider.get());
        RegisterPlansPageFragment_MembersInjector.injectSystemServiceLocator(registerPlansPageFragment, this.systemServiceLocatorProvider.get());
    }
}
