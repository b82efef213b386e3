/*
 * Hands out the ServiceProviderManager that ServiceModule builds from the event bus. get reads the
 * bus from its provider at call time, so each new manager receives whatever that binding yields
 * then, and the static helper refuses a null result.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ServiceProviderManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideServiceProviderManagerFactory implements Provider<ServiceProviderManager> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideServiceProviderManagerFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public ServiceProviderManager get() {
    // Each call builds through the module again; this class keeps no reference to earlier
    // managers.
    return provideServiceProviderManager(module, eventServiceProvider.get());
  }

  public static ServiceModule_ProvideServiceProviderManagerFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideServiceProviderManagerFactory(module, eventServiceProvider);
  }

  public static ServiceProviderManager provideServiceProviderManager(ServiceModule instance,
      MBassador<Event<?>> eventService) {
    ServiceProviderManager manager = instance.provideServiceProviderManager(eventService);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
