/*
 * Creates DriverPreferencesService objects by feeding a Context, an MBassador event bus and a
 * DataEncrypter from their providers into ServiceModule.provideDriverPreferencesService. get()
 * resolves the three dependencies and delegates to the static provide method, which also serves
 * callers that already hold the dependency values.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideDriverPreferencesServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    /**
     * Its value goes to the module only; this class neither reads nor calls the encrypter.
     */
    private final Provider<DataEncrypter> dataEncrypterProvider;

    public ServiceModule_ProvideDriverPreferencesServiceFactory(ServiceModule serviceModule, Provider<Context> provider, Provider<MBassador<Event<?>>> provider2, Provider<DataEncrypter> provider3) {
        this.module = serviceModule;
        this.contextProvider = provider;
        this.eventServiceProvider = provider2;
        this.dataEncrypterProvider = provider3;
    }

    public static ServiceModule_ProvideDriverPreferencesServiceFactory create(ServiceModule serviceModule, Provider<Context> provider, Provider<MBassador<Event<?>>> provider2, Provider<DataEncrypter> provider3) {
        return new ServiceModule_ProvideDriverPreferencesServiceFactory(serviceModule, provider, provider2, provider3);
    }

    public static DriverPreferencesService provideDriverPreferencesService(ServiceModule serviceModule, Context context, MBassador<Event<?>> mBassador, DataEncrypter dataEncrypter) {
        DriverPreferencesService service = serviceModule.provideDriverPreferencesService(context, mBassador, dataEncrypter);
        // A null from the module stops here with a NullPointerException instead of reaching the
        // object that asked for preferences.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public DriverPreferencesService get() {
        // No caching: each call re-reads all three providers and asks the module anew, so whether
        // instances are shared is up to those providers and the module.
        return provideDriverPreferencesService(this.module, this.contextProvider.get(), this.eventServiceProvider.get(), this.dataEncrypterProvider.get());
    }
}
