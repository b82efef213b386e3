/*
 * Supplies a BillingPlanService by passing the event bus, an ApiService and a
 * CustomerBillingAccountService to ServiceModule.provideBillingPlanService. The
 * CustomerBillingAccountService factory takes its own Context, bus, ApiService and injector, so a
 * plan service sits on top of that longer chain of dependencies whenever the provider here
 * resolves through that factory. Each get() resolves all three providers again, and the result is
 * not cached in this class.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideBillingPlanServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Its get() is called on every request for a plan service, and the value is passed to the module
   * as the third argument.
   */
  private final Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider;

  public ServiceModule_ProvideBillingPlanServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.customerBillingAccountServiceProvider = customerBillingAccountServiceProvider;
  }

  @Override
  public BillingPlanService get() {
    // The bus is resolved first, then the ApiService, then the billing account service. An
    // exception from any provider skips the module call.
    return provideBillingPlanService(module, eventServiceProvider.get(), apiServiceProvider.get(), customerBillingAccountServiceProvider.get());
  }

  public static ServiceModule_ProvideBillingPlanServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CustomerBillingAccountService> customerBillingAccountServiceProvider) {
    return new ServiceModule_ProvideBillingPlanServiceFactory(module, eventServiceProvider, apiServiceProvider, customerBillingAccountServiceProvider);
  }

  public static BillingPlanService provideBillingPlanService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      CustomerBillingAccountService customerBillingAccountService) {
    // The module method takes its arguments in the order bus, ApiService, account service, which
    // matches the static method's parameters.
    BillingPlanService service = instance.provideBillingPlanService(eventService, apiService, customerBillingAccountService);
    // A null result throws NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
