/*
 * Dagger members injector that fills the two @Inject fields of an InjectedFragment from the
 * providers it was built with. injectMembers takes one value from each provider and writes it
 * through the static setters. Other code can also call those setters directly with an instance and
 * a value already in hand.
 */
package com.zalvadex.mobile.android.core.inject;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InjectedFragment_MembersInjector implements MembersInjector<InjectedFragment> {

	private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;
	private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

	public InjectedFragment_MembersInjector(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider) {
		this.systemServiceLocatorProvider = systemServiceLocatorProvider;
		this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
	}

	@Override
	public void injectMembers(InjectedFragment instance) {
		// get() is called on both providers on every injection, so whether instances are shared
		// depends on each provider's scope.
		injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
		injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
	}

	public static void injectSystemServiceLocator(InjectedFragment instance, AndroidSystemServiceLocator systemServiceLocator) {
		// Direct assignment compiles because the fields are protected and this class is in the
		// same package.
		instance.systemServiceLocator = systemServiceLocator;
	}

	public static void injectApplicationDisplayFactory(InjectedFragment instance, ApplicationDisplayFactory applicationDisplayFactory) {
		instance.applicationDisplayFactory = applicationDisplayFactory;
	}
}
