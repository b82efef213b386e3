/*
 * Provider of LocationService, which BaseModule builds from a Context and the Event bus. Each of
 * these is pulled from its own provider when get() runs, and the result is null-checked before it
 * reaches the caller.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.LocationService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvideLocationServiceFactory implements Provider<LocationService> {
  private final BaseModule module;

  /**
   * Both dependencies are held as providers so that they are resolved on each get() call, not when
   * this factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public BaseModule_ProvideLocationServiceFactory(BaseModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  @Override
  public LocationService get() {
    // Arguments are evaluated left to right: the context is fetched first, so if contextProvider
    // throws, the event bus is never requested.
    return provideLocationService(module, contextProvider.get(), eventServiceProvider.get());
  }

  public static BaseModule_ProvideLocationServiceFactory create(BaseModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new BaseModule_ProvideLocationServiceFactory(module, contextProvider, eventServiceProvider);
  }

  /**
   * The static form is for callers that already hold both dependencies. Preconditions.checkNotNullFromProvides still runs
   * on the result.
   */
  public static LocationService provideLocationService(BaseModule instance, Context context,
      MBassador<Event<?>> eventService) {
    // A null service stops here with an exception instead of being injected.
    LocationService service = instance.provideLocationService(context, eventService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
