/*
 * Supplies an OldBillingTransactionService by handing the event bus and an ApiService to
 * ServiceModule.provideBillingTransactionService, then refusing a null result. The method names
 * say BillingTransactionService while the type they return is OldBillingTransactionService. Each
 * get() resolves both providers and calls the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.OldBillingTransactionService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideBillingTransactionServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Provider of the ApiService passed as the module's second argument.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideBillingTransactionServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OldBillingTransactionService get() {
    // The bus is fetched before the ApiService. If either provider throws, the module is not
    // reached.
    return provideBillingTransactionService(module, eventServiceProvider.get(), apiServiceProvider.get());
  }

  public static ServiceModule_ProvideBillingTransactionServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideBillingTransactionServiceFactory(module, eventServiceProvider, apiServiceProvider);
  }

  public static OldBillingTransactionService provideBillingTransactionService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService) {
    OldBillingTransactionService service = instance.provideBillingTransactionService(eventService, apiService);
    // Throws NullPointerException when the module yields null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
