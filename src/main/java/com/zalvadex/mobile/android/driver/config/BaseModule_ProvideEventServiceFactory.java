/*
 * Provider of the MBassador event bus typed for Event<?> messages, taken from BaseModule and
 * null-checked before it is returned.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvideEventServiceFactory implements Provider<MBassador<Event<?>>> {
  private final BaseModule module;

  public BaseModule_ProvideEventServiceFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public MBassador<Event<?>> get() {
    return provideEventService(module);
  }

  public static BaseModule_ProvideEventServiceFactory create(BaseModule module) {
    return new BaseModule_ProvideEventServiceFactory(module);
  }

  public static MBassador<Event<?>> provideEventService(BaseModule instance) {
    // The module's result is held as a raw MBassador and returned as MBassador<Event<?>> through
    // an unchecked conversion, so the message type is not checked at runtime.
    MBassador eventService = instance.provideEventService();
    Preconditions.checkNotNullFromProvides(eventService);
    return eventService;
  }
}
