/*
 * Supplies CarModelManufacturerServiceOld objects by passing an MBassador event bus and an
 * ApiService from their providers to ServiceModule.provideOldCarModelManufacturerService. With
 * only two dependencies, get() just resolves both and calls the static provide method, which
 * checks the result for null.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideOldCarModelManufacturerServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<ApiService> apiServiceProvider;

    /**
     * The event bus provider comes first and the API provider second, matching create and the
     * static method.
     */
    public ServiceModule_ProvideOldCarModelManufacturerServiceFactory(ServiceModule serviceModule,
                                                                      Provider<MBassador<Event<?>>> provider, Provider<ApiService> provider2) {
        this.module = serviceModule;
        this.eventServiceProvider = provider;
        this.apiServiceProvider = provider2;
    }

    public static ServiceModule_ProvideOldCarModelManufacturerServiceFactory create(ServiceModule serviceModule, Provider<MBassador<Event<?>>> provider, Provider<ApiService> provider2) {
        return new ServiceModule_ProvideOldCarModelManufacturerServiceFactory(serviceModule, provider, provider2);
    }

    public static CarModelManufacturerServiceOld provideOldCarModelManufacturerService(ServiceModule serviceModule, MBassador<Event<?>> mBassador, ApiService apiService) {
        CarModelManufacturerServiceOld service = serviceModule.provideOldCarModelManufacturerService(mBassador, apiService);
        // A null service from the module raises NullPointerException here.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public CarModelManufacturerServiceOld get() {
        // Both providers are resolved anew on each call, event bus first; the module is called
        // every time.
        return provideOldCarModelManufacturerService(this.module, this.eventServiceProvider.get(), this.apiServiceProvider.get());
    }
}
