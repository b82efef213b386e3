/*
 * Builds a PaymentMethodService on demand by asking ServiceModule for it with four dependencies
 * taken from providers. The constructor and create only store the module and the providers, so
 * nothing is resolved until get runs. Each get then fetches a Context, an ApiService, the event
 * bus and a MembersInjector, in that order, and hands them to the static
 * providePaymentMethodService, which rejects a null result from the module with a
 * NullPointerException.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvidePaymentMethodServiceFactory implements Provider<PaymentMethodService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Injector for PaymentMethodService members; it is fetched on every get and passed to the module
   * as a plain argument, not applied here.
   */
  private final Provider<MembersInjector<PaymentMethodService>> membersInjectorProvider;

  public ServiceModule_ProvidePaymentMethodServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<PaymentMethodService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public PaymentMethodService get() {
    // No caching: each call re-runs every provider and the module method, so whether callers share
    // one instance depends on those providers and the module.
    return providePaymentMethodService(
        module,
        contextProvider.get(),
        apiServiceProvider.get(),
        eventServiceProvider.get(),
        membersInjectorProvider.get());
  }

  public static ServiceModule_ProvidePaymentMethodServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<PaymentMethodService>> membersInjectorProvider) {
    return new ServiceModule_ProvidePaymentMethodServiceFactory(module, contextProvider, apiServiceProvider, eventServiceProvider, membersInjectorProvider);
  }

  public static PaymentMethodService providePaymentMethodService(ServiceModule instance,
      Context context, ApiService apiService, MBassador<Event<?>> eventService,
      MembersInjector<PaymentMethodService> membersInjector) {
    PaymentMethodService service = instance.providePaymentMethodService(context, apiService, eventService, membersInjector);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
