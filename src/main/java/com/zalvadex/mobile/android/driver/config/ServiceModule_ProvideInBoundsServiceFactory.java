/*
 * Supplies OldInBoundsService objects from a ServiceModule using an MBassador event bus, an
 * ApiService, a ConfigurationManager and a MembersInjector for the service type. get() resolves
 * those four providers and forwards the values to the static provideInBoundsService, which calls
 * the module and enforces a non-null result. No Context is involved, unlike the paging factory in
 * the same package.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.OldInBoundsService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideInBoundsServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<ConfigurationManager> configurationManagerProvider;

    /**
     * Handed to the module as is; nothing here calls the injector.
     */
    private final Provider<MembersInjector<OldInBoundsService>> membersInjectorProvider;

    /**
     * Positions run event bus, API service, configuration, injector, and must match create;
     * distinct generic types make a swap a compile error.
     */
    public ServiceModule_ProvideInBoundsServiceFactory(ServiceModule serviceModule,
                                                       Provider<MBassador<Event<?>>> provider, Provider<ApiService> provider2, Provider<ConfigurationManager> provider3, Provider<MembersInjector<OldInBoundsService>> provider4) {
        this.module = serviceModule;
        this.eventServiceProvider = provider;
        this.apiServiceProvider = provider2;
        this.configurationManagerProvider = provider3;
        this.membersInjectorProvider = provider4;
    }

    public static ServiceModule_ProvideInBoundsServiceFactory create(ServiceModule serviceModule, Provider<MBassador<Event<?>>> provider, Provider<ApiService> provider2, Provider<ConfigurationManager> provider3, Provider<MembersInjector<OldInBoundsService>> provider4) {
        return new ServiceModule_ProvideInBoundsServiceFactory(serviceModule, provider, provider2, provider3, provider4);
    }

    public static OldInBoundsService provideInBoundsService(ServiceModule serviceModule, MBassador<Event<?>> mBassador, ApiService apiService, ConfigurationManager configurationManager, MembersInjector<OldInBoundsService> membersInjector) {
        OldInBoundsService service = serviceModule.provideInBoundsService(mBassador, apiService, configurationManager, membersInjector);
        // Rejects a null service with a NullPointerException.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public OldInBoundsService get() {
        // Each call re-resolves all four providers and invokes the module again; the factory holds
        // no instance between calls.
        return provideInBoundsService(this.module, this.eventServiceProvider.get(), this.apiServiceProvider.get(), this.configurationManagerProvider.get(), this.membersInjectorProvider.get());
    }
}
