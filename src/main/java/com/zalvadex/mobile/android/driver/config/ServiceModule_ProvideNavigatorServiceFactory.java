/*
 * Provides NavigatorService objects by taking a Context, an MBassador event bus and a
 * MembersInjector from their providers and passing them to ServiceModule.provideNavigatorService.
 * The static provideNavigatorService does the module call and null check, and get() simply
 * resolves the providers and calls it.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.driver.service.NavigatorService;
import com.zalvadex.mobile.core.event.Event;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideNavigatorServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    /**
     * Forwarded to the module unchanged; this class never calls it.
     */
    private final Provider<MembersInjector<NavigatorService>> membersInjectorProvider;

    public ServiceModule_ProvideNavigatorServiceFactory(ServiceModule serviceModule, Provider<Context> provider, Provider<MBassador<Event<?>>> provider2, Provider<MembersInjector<NavigatorService>> provider3) {
        this.module = serviceModule;
        this.contextProvider = provider;
        this.eventServiceProvider = provider2;
        this.membersInjectorProvider = provider3;
    }

    public static ServiceModule_ProvideNavigatorServiceFactory create(ServiceModule serviceModule, Provider<Context> provider, Provider<MBassador<Event<?>>> provider2, Provider<MembersInjector<NavigatorService>> provider3) {
        return new ServiceModule_ProvideNavigatorServiceFactory(serviceModule, provider, provider2, provider3);
    }

    public static NavigatorService provideNavigatorService(ServiceModule serviceModule, Context context, MBassador<Event<?>> mBassador, MembersInjector<NavigatorService> membersInjector) {
        NavigatorService service = serviceModule.provideNavigatorService(context, mBassador, membersInjector);
        // A null from the module becomes a NullPointerException here rather than a null navigator
        // for the caller.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public NavigatorService get() {
        // Providers are queried in argument order on every call, and the module is called each
        // time.
        return provideNavigatorService(this.module, this.contextProvider.get(), this.eventServiceProvider.get(), this.membersInjectorProvider.get());
    }
}
