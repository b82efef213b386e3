/*
 * Supplies a CustomerBillingAccountService. It has the widest set of inputs in this group: a
 * Context, the event bus, an ApiService and a members injector for CustomerBillingAccountService,
 * all passed to ServiceModule.provideCustomerBillingAccountService. The BillingPlanService factory
 * takes this service as a dependency, so a failure here also stops plan-service creation whenever
 * that dependency resolves through this factory. Each get() looks up all four providers and calls
 * the module again, with no caching in this class.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCustomerBillingAccountServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The injector from this provider is passed unchanged as the module's last argument.
   */
  private final Provider<MembersInjector<CustomerBillingAccountService>> membersInjectorProvider;

  public ServiceModule_ProvideCustomerBillingAccountServiceFactory(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CustomerBillingAccountService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public CustomerBillingAccountService get() {
    // Providers are read in the order Context, bus, ApiService, injector. An exception from any
    // one stops the chain before the module is called.
    return provideCustomerBillingAccountService(module, contextProvider.get(), eventServiceProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideCustomerBillingAccountServiceFactory create(
      ServiceModule module, Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CustomerBillingAccountService>> membersInjectorProvider) {
    // A static counterpart to the constructor that takes the same five arguments in the same
    // order.
    return new ServiceModule_ProvideCustomerBillingAccountServiceFactory(module, contextProvider, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static CustomerBillingAccountService provideCustomerBillingAccountService(
      ServiceModule instance, Context context, MBassador<Event<?>> eventService,
      ApiService apiService, MembersInjector<CustomerBillingAccountService> injector) {
    // The module's parameter order (context, bus, ApiService, injector) must line up with the
    // static method's, since the types alone would not catch a swapped pair of providers of the
    // same type.
    CustomerBillingAccountService service = instance.provideCustomerBillingAccountService(context, eventService, apiService, injector);
    // NullPointerException here on a null result.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
