/*
 * Supplies WebSocketService by resolving an Android Context, an event bus and a members injector
 * for WebSocketService, then asking ServiceModule to build it. The constructor and create() only
 * store the module and providers. get() resolves the providers in that order and calls the static
 * provideWebSocketService, which null-checks the module's result and returns it unchanged. No
 * instance is held here, so every get() goes through the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.WebSocketService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideWebSocketServiceFactory implements Provider<WebSocketService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * The injector is resolved along with the other dependencies and passed to the module, which
   * decides how it is applied.
   */
  private final Provider<MembersInjector<WebSocketService>> membersInjectorProvider;

  public ServiceModule_ProvideWebSocketServiceFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<WebSocketService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public WebSocketService get() {
    return provideWebSocketService(module, contextProvider.get(), eventServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideWebSocketServiceFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<WebSocketService>> membersInjectorProvider) {
    return new ServiceModule_ProvideWebSocketServiceFactory(module, contextProvider, eventServiceProvider, membersInjectorProvider);
  }

  public static WebSocketService provideWebSocketService(ServiceModule module, Context context, MBassador<Event<?>> eventService, MembersInjector<WebSocketService> membersInjector) {
    WebSocketService service = module.provideWebSocketService(context, eventService, membersInjector);
    // Throws NullPointerException when the module returns null, so a missing service fails at
    // provision time.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
