/*
 * Supplies OldStationService by resolving an event bus, an API service and a members injector for
 * OldStationService, then asking ServiceModule to build the service from them. get() pulls the
 * three values and passes them to the static provideStationService, which can also be called
 * directly with values already in hand. Only the module and the providers are stored, so each
 * get() builds through the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStationServiceFactory implements Provider<OldStationService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MembersInjector<OldStationService>> membersInjectorProvider;

  public ServiceModule_ProvideStationServiceFactory(
      ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldStationService>> membersInjectorProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public OldStationService get() {
    // Each provider is resolved on every call, in argument order: the bus, then the API service,
    // then the injector.
    return provideStationService(module, eventServiceProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideStationServiceFactory create(
      ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldStationService>> membersInjectorProvider) {
    return new ServiceModule_ProvideStationServiceFactory(module, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  /**
   * Returns the module's result unchanged after the null check, so a null from the module surfaces
   * here as NullPointerException rather than later in the consumer.
   */
  public static OldStationService provideStationService(ServiceModule module, MBassador<Event<?>> eventService, ApiService apiService, MembersInjector<OldStationService> membersInjector) {
    OldStationService service = module.provideStationService(eventService, apiService, membersInjector);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
