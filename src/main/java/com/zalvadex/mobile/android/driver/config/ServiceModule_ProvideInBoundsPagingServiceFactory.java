/*
 * Produces the OldInBoundsPagingService by gathering seven dependencies, among them configuration,
 * location, preferences and API access, and passing them to
 * ServiceModule.provideInBoundsPagingService. get() resolves each provider in turn and calls the
 * static provideInBoundsPagingService, which checks the module's result for null before returning
 * it. The service's type argument stays a wildcard bounded by PersistentEntityDto, so callers see
 * it only as some subtype of PersistentEntityDto.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.PersistentEntityDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideInBoundsPagingServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<ConfigurationManager> configurationManagerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<DriverPreferencesService> driverPreferencesServiceProvider;

    private final Provider<LocationService> locationServiceProvider;

    private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

    /**
     * Order runs configuration, context, event bus, API, preferences, location, provider manager,
     * matching create and the static provide method. All seven generic types differ, so a
     * misplaced argument fails to compile.
     */
    public ServiceModule_ProvideInBoundsPagingServiceFactory(ServiceModule serviceModule,
                                                             Provider<ConfigurationManager> provider, Provider<Context> provider2, Provider<MBassador<Event<?>>> provider3, Provider<ApiService> provider4, Provider<DriverPreferencesService> provider5, Provider<LocationService> provider6, Provider<ServiceProviderManager> provider7) {
        this.module = serviceModule;
        this.configurationManagerProvider = provider;
        this.contextProvider = provider2;
        this.eventServiceProvider = provider3;
        this.apiServiceProvider = provider4;
        this.driverPreferencesServiceProvider = provider5;
        this.locationServiceProvider = provider6;
        this.serviceProviderManagerProvider = provider7;
    }

    public static ServiceModule_ProvideInBoundsPagingServiceFactory create(ServiceModule serviceModule, Provider<ConfigurationManager> provider, Provider<Context> provider2, Provider<MBassador<Event<?>>> provider3, Provider<ApiService> provider4, Provider<DriverPreferencesService> provider5, Provider<LocationService> provider6, Provider<ServiceProviderManager> provider7) {
        return new ServiceModule_ProvideInBoundsPagingServiceFactory(serviceModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Static so code holding the dependencies can build the service without a factory instance;
     * the wildcard return type passes through unchanged from the module.
     */
    public static OldInBoundsPagingService<? extends PersistentEntityDto> provideInBoundsPagingService(ServiceModule serviceModule, ConfigurationManager configurationManager, Context context,
                                                                                                       MBassador<Event<?>> mBassador, ApiService apiService, DriverPreferencesService driverPreferencesService, LocationService locationService, ServiceProviderManager serviceProviderManager) {
        OldInBoundsPagingService<? extends PersistentEntityDto> service = serviceModule.provideInBoundsPagingService(configurationManager, context, mBassador, apiService, driverPreferencesService, locationService, serviceProviderManager);
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    /**
     * Overrides the raw Provider.get(), narrowing the return type so typed callers need no cast.
     */
    @Override
    public OldInBoundsPagingService<? extends PersistentEntityDto> get() {
        // Calls all seven providers on every invocation, in argument order, before the module
        // runs; a provider that throws ends the call with no service built.
        return provideInBoundsPagingService(this.module, this.configurationManagerProvider.get(), this.contextProvider.get(), this.eventServiceProvider.get(), this.apiServiceProvider.get(), this.driverPreferencesServiceProvider.get(), this.locationServiceProvider.get(), this.serviceProviderManagerProvider.get());
    }
}
