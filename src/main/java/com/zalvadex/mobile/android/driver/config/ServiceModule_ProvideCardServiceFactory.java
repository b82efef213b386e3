/*
 * Supplies a CardService from ServiceModule.provideCardService, which receives the event bus, an
 * ApiService and a members injector for CardService. Every get() fetches those three values from
 * their providers and calls the module, with nothing stored between calls. The static
 * provideCardService holds the module call and the null check, so it works the same when called
 * directly with values already resolved.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.CardService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideCardServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Provider of the CardService injector, passed through as the module's third argument.
   */
  private final Provider<MembersInjector<CardService>> membersInjectorProvider;

  public ServiceModule_ProvideCardServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CardService>> membersInjectorProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public CardService get() {
    // Arguments resolve left to right: bus, then ApiService, then injector. A throwing provider
    // leaves the module uncalled.
    return provideCardService(module, eventServiceProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideCardServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<CardService>> membersInjectorProvider) {
    return new ServiceModule_ProvideCardServiceFactory(module, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static CardService provideCardService(ServiceModule instance,
      MBassador<Event<?>> eventService, ApiService apiService,
      MembersInjector<CardService> injector) {
    CardService service = instance.provideCardService(eventService, apiService, injector);
    // NullPointerException here if the module returns null, so get() never returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
