/*
 * Builds a StatementService through ServiceModule from the event bus and an ApiService alone. get
 * resolves the bus first and the API second, then delegates to the static provideStatementService.
 * That helper is public, so code holding both values can obtain a null-checked service without
 * creating this factory.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.StatementService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStatementServiceFactory implements Provider<StatementService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideStatementServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StatementService get() {
    // No result is cached, so two get calls invoke the module twice and may return distinct
    // services.
    return provideStatementService(
        module,
        eventServiceProvider.get(),
        apiServiceProvider.get());
  }

  public static ServiceModule_ProvideStatementServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideStatementServiceFactory(module, eventServiceProvider, apiServiceProvider);
  }

  public static StatementService provideStatementService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService) {
    StatementService service = instance.provideStatementService(eventService, apiService);
    // Fails with NullPointerException when the module yields null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
