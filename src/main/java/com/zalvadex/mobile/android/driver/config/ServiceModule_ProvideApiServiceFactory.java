/*
 * Supplies an ApiService that ServiceModule.provideApiService builds from a Context, the shared
 * event bus and a members injector for ApiService. get() resolves the three providers and
 * delegates to the static provideApiService, which makes the module call and the null check.
 * Because that method is static, it can run without a factory instance when the arguments are
 * already at hand.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideApiServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Its value is passed unchanged to the module as the third argument, next to the Context and the
   * bus.
   */
  private final Provider<MembersInjector<ApiService>> membersInjectorProvider;

  public ServiceModule_ProvideApiServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<ApiService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public ApiService get() {
    // Java evaluates arguments left to right, so the Context is fetched first, then the bus, then
    // the injector. If any provider throws, the module is never called.
    return provideApiService(module, contextProvider.get(), eventServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideApiServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<MembersInjector<ApiService>> membersInjectorProvider) {
    return new ServiceModule_ProvideApiServiceFactory(module, contextProvider, eventServiceProvider, membersInjectorProvider);
  }

  public static ApiService provideApiService(ServiceModule instance, Context context,
      MBassador<Event<?>> eventService, MembersInjector<ApiService> injector) {
    ApiService service = instance.provideApiService(context, eventService, injector);
    // Rejects a null service with NullPointerException.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
