/*
 * Provider of NetworkService that BaseModule builds from a Context and the Event bus. Both come
 * from providers read on each get() call, and the built service must not be null.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.NetworkService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvideNetworkServiceFactory implements Provider<NetworkService> {
  private final BaseModule module;

  private final Provider<Context> contextProvider;

  /**
   * The bus provider is read on each get(); whether repeated calls see one bus depends on what
   * this provider returns.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public BaseModule_ProvideNetworkServiceFactory(BaseModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public NetworkService get() {
    // The context is fetched before the bus, following Java's left-to-right argument order, so a
    // failing contextProvider prevents the bus lookup.
    return provideNetworkService(module, contextProvider.get(), eventServiceProvider.get());
  }

  public static BaseModule_ProvideNetworkServiceFactory create(BaseModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new BaseModule_ProvideNetworkServiceFactory(module, contextProvider, eventServiceProvider);
  }

  /**
   * Callers holding a Context and a bus can skip the provider objects. The result still passes
   * Preconditions.checkNotNullFromProvides.
   */
  public static NetworkService provideNetworkService(BaseModule instance, Context context,
      MBassador<Event<?>> eventService) {
    // Each call builds through the module again; this factory keeps no NetworkService between
    // calls.
    NetworkService service = instance.provideNetworkService(context, eventService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
