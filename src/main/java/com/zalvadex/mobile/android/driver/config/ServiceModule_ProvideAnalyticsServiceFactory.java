/*
 * Supplies an AnalyticsService by taking the event bus from its provider and passing it to
 * ServiceModule.provideAnalyticsService, then rejecting a null result. Each get() looks up the bus
 * again and calls the module again, and this class keeps no built service between calls.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.AnalyticsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideAnalyticsServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideAnalyticsServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public AnalyticsService get() {
    return provideAnalyticsService(module, eventServiceProvider.get());
  }

  /**
   * Does the same as the constructor, offered as a static entry point for wiring code.
   */
  public static ServiceModule_ProvideAnalyticsServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideAnalyticsServiceFactory(module, eventServiceProvider);
  }

  public static AnalyticsService provideAnalyticsService(ServiceModule instance,
      MBassador<Event<?>> eventService) {
    AnalyticsService service = instance.provideAnalyticsService(eventService);
    // Throws NullPointerException if the module returns null, so get() never hands out null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
