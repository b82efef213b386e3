/*
 * Builds NearestStationService objects from an ApiService, a WebSocketService and an
 * AnonymousSessionService, handed to ServiceModule.provideNearestStationService. Of the factories
 * here, only this one takes neither a Context nor an event bus. get() resolves the three providers
 * and calls the static provide method, which refuses a null result.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.WebSocketService;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;
import com.zalvadex.mobile.driver.core.service.NearestStationService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideNearestStationServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<WebSocketService> webSocketServiceProvider;

    private final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

    /**
     * Order is API service, WebSocket service, anonymous session service, mirrored by create; the
     * three generic types differ, so a swap fails to compile.
     */
    public ServiceModule_ProvideNearestStationServiceFactory(ServiceModule serviceModule,
                                                             Provider<ApiService> provider, Provider<WebSocketService> provider2, Provider<AnonymousSessionService> provider3) {
        this.module = serviceModule;
        this.apiServiceProvider = provider;
        this.webSocketServiceProvider = provider2;
        this.anonymousSessionServiceProvider = provider3;
    }

    public static ServiceModule_ProvideNearestStationServiceFactory create(ServiceModule serviceModule, Provider<ApiService> provider, Provider<WebSocketService> provider2, Provider<AnonymousSessionService> provider3) {
        return new ServiceModule_ProvideNearestStationServiceFactory(serviceModule, provider, provider2, provider3);
    }

    public static NearestStationService provideNearestStationService(ServiceModule serviceModule, ApiService apiService, WebSocketService webSocketService, AnonymousSessionService anonymousSessionService) {
        NearestStationService service = serviceModule.provideNearestStationService(apiService, webSocketService, anonymousSessionService);
        // Throws NullPointerException when the module yields null.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public NearestStationService get() {
        // All three providers are asked again on every call and the module runs each time; nothing
        // is cached here.
        return provideNearestStationService(this.module, this.apiServiceProvider.get(), this.webSocketServiceProvider.get(), this.anonymousSessionServiceProvider.get());
    }
}
