/*
 * Supplies an AuthenticationService from ServiceModule.provideAuthenticationService, which
 * receives an ApiService, the event bus and a members injector for AuthenticationService. The
 * ApiService comes through its own Provider, so each get() here runs that provider's lookup before
 * the module is reached. The factory holds only the module and the three providers and never a
 * built service. The static provideAuthenticationService lets the same module call and null check
 * run with arguments that are already resolved.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideAuthenticationServiceFactory implements Provider {
  private final ServiceModule module;

  /**
   * Source of the ApiService dependency, read on every get().
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<MembersInjector<AuthenticationService>> injectorProvider;

  public ServiceModule_ProvideAuthenticationServiceFactory(ServiceModule module,
      Provider<ApiService> apiServiceProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<AuthenticationService>> injectorProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.injectorProvider = injectorProvider;
  }

  @Override
  public AuthenticationService get() {
    // Providers are read in argument order: ApiService, then the bus, then the injector. A failure
    // in any of them stops the call before the module runs.
    return provideAuthenticationService(module, apiServiceProvider.get(), eventServiceProvider.get(), injectorProvider.get());
  }

  public static ServiceModule_ProvideAuthenticationServiceFactory create(ServiceModule module,
      Provider<ApiService> apiServiceProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<AuthenticationService>> injectorProvider) {
    return new ServiceModule_ProvideAuthenticationServiceFactory(module, apiServiceProvider, eventServiceProvider, injectorProvider);
  }

  public static AuthenticationService provideAuthenticationService(ServiceModule instance,
      ApiService apiService, MBassador<Event<?>> eventService,
      MembersInjector<AuthenticationService> injector) {
    AuthenticationService service = instance.provideAuthenticationService(apiService, eventService, injector);
    // A null from the module raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
