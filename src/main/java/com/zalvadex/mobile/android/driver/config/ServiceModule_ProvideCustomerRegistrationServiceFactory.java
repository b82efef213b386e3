/*
 * Builds CustomerRegistrationService objects by handing four provided dependencies to a
 * ServiceModule. get() pulls a Context, an MBassador event bus, an ApiService and a
 * MembersInjector from their providers. It passes them to the static
 * provideCustomerRegistrationService, which asks the module for the service and refuses a null
 * result. Code that already holds the four values can call the static method directly, without a
 * factory instance.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCustomerRegistrationServiceFactory implements Provider {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<MBassador<Event<?>>> eventServiceProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<MembersInjector<CustomerRegistrationService>> membersInjectorProvider;

    /**
     * Arguments bind by position: provider supplies the Context, provider2 the event bus,
     * provider3 the ApiService and provider4 the injector. Each has a different generic type, so
     * swapping two fails to compile.
     */
    public ServiceModule_ProvideCustomerRegistrationServiceFactory(ServiceModule serviceModule,
                                                                   Provider<Context> provider, Provider<MBassador<Event<?>>> provider2, Provider<ApiService> provider3, Provider<MembersInjector<CustomerRegistrationService>> provider4) {
        this.module = serviceModule;
        this.contextProvider = provider;
        this.eventServiceProvider = provider2;
        this.apiServiceProvider = provider3;
        this.membersInjectorProvider = provider4;
    }

    public static ServiceModule_ProvideCustomerRegistrationServiceFactory create(ServiceModule serviceModule, Provider<Context> provider, Provider<MBassador<Event<?>>> provider2, Provider<ApiService> provider3, Provider<MembersInjector<CustomerRegistrationService>> provider4) {
        return new ServiceModule_ProvideCustomerRegistrationServiceFactory(serviceModule, provider, provider2, provider3, provider4);
    }

    public static CustomerRegistrationService provideCustomerRegistrationService(ServiceModule serviceModule, Context context, MBassador<Event<?>> mBassador, ApiService apiService, MembersInjector<CustomerRegistrationService> membersInjector) {
        CustomerRegistrationService service = serviceModule.provideCustomerRegistrationService(context, mBassador, apiService, membersInjector);
        // Throws NullPointerException when the module returns null, so get() never hands out a
        // null service.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    @Override
    public CustomerRegistrationService get() {
        // Every call fetches all four dependencies again, left to right, and calls the module
        // again; this class stores no result.
        return provideCustomerRegistrationService(this.module, this.contextProvider.get(), this.eventServiceProvider.get(), this.apiServiceProvider.get(), this.membersInjectorProvider.get());
    }
}
