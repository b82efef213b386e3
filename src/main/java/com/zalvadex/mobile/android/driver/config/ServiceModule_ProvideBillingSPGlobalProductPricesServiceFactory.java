/*
 * Supplies a BillingSPGlobalProductPricesService by passing the event bus to
 * ServiceModule.provideBillingSPGlobalProductPricesService and checking that the result is not
 * null. The bus is the only dependency, and it is looked up afresh on each get().
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory implements Provider {
  private final ServiceModule module;

  /**
   * Source of the event bus. It is the one value the module method needs.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public BillingSPGlobalProductPricesService get() {
    return provideBillingSPGlobalProductPricesService(module, eventServiceProvider.get());
  }

  /**
   * A static counterpart to the constructor for wiring code.
   */
  public static ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory create(
      ServiceModule module, Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideBillingSPGlobalProductPricesServiceFactory(module, eventServiceProvider);
  }

  public static BillingSPGlobalProductPricesService provideBillingSPGlobalProductPricesService(
      ServiceModule instance, MBassador<Event<?>> eventService) {
    BillingSPGlobalProductPricesService service = instance.provideBillingSPGlobalProductPricesService(eventService);
    // A null from the module throws NullPointerException here, so consumers never see null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
