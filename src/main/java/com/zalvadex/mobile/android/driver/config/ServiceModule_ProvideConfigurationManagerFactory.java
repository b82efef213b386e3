/*
 * Supplies a ConfigurationManager by passing the event bus to
 * ServiceModule.provideConfigurationManager and rejecting a null result. The bus is its only
 * dependency and is looked up again on each get(), so the module is asked once per call.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideConfigurationManagerFactory implements Provider {
  private final ServiceModule module;

  /**
   * Provider for the event bus that the module method takes as its only argument.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public ServiceModule_ProvideConfigurationManagerFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public ConfigurationManager get() {
    return provideConfigurationManager(module, eventServiceProvider.get());
  }

  /**
   * A static equivalent of the constructor.
   */
  public static ServiceModule_ProvideConfigurationManagerFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new ServiceModule_ProvideConfigurationManagerFactory(module, eventServiceProvider);
  }

  public static ConfigurationManager provideConfigurationManager(ServiceModule instance,
      MBassador<Event<?>> eventService) {
    ConfigurationManager manager = instance.provideConfigurationManager(eventService);
    // A null manager from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
