/*
 * Yields a StateService made by ServiceModule from the event bus, an ApiService and a
 * ServiceProviderManager. The constructor and create only hold the providers. Each get resolves
 * them in that order and routes them through the static provideStateService, the one spot that
 * calls the module and checks for null.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.StateService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStateServiceFactory implements Provider<StateService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Resolved on every get, so each new StateService gets whatever manager this provider yields at
   * that moment, shared or not depending on the provider's own scoping.
   */
  private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public ServiceModule_ProvideStateServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
  }

  @Override
  public StateService get() {
    return provideStateService(
        module,
        eventServiceProvider.get(),
        apiServiceProvider.get(),
        serviceProviderManagerProvider.get());
  }

  public static ServiceModule_ProvideStateServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider) {
    return new ServiceModule_ProvideStateServiceFactory(module, eventServiceProvider, apiServiceProvider, serviceProviderManagerProvider);
  }

  public static StateService provideStateService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      ServiceProviderManager serviceProviderManager) {
    StateService service = instance.provideStateService(eventService, apiService, serviceProviderManager);
    // A null from the module throws NullPointerException here instead of reaching StateService
    // users.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
