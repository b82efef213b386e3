/*
 * Builds the station in-bounds service on request by taking an event bus, an API service and a
 * members injector from their providers and handing them to ServiceModule. The constructor and
 * create() only store the module and the providers, so nothing is resolved until get() runs. No
 * instance is held here, so each get() asks the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.service.map.AndroidStationInBoundsService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideStationInBoundsServiceFactory implements Provider<AndroidStationInBoundsService> {
  private final ServiceModule module;

  /**
   * Resolved again on every get() call, because this holder never keeps what the providers return.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The injector is typed for OldInBoundsService rather than for the returned type, and it goes to
   * the module unchanged.
   */
  private final Provider<MembersInjector<OldInBoundsService>> membersInjectorProvider;

  public ServiceModule_ProvideStationInBoundsServiceFactory(
      ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldInBoundsService>> membersInjectorProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public AndroidStationInBoundsService get() {
    // Java evaluates the arguments left to right, so the event bus is resolved before the API
    // service and the injector.
    return provideStationInBoundsService(module, eventServiceProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideStationInBoundsServiceFactory create(
      ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldInBoundsService>> membersInjectorProvider) {
    return new ServiceModule_ProvideStationInBoundsServiceFactory(module, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  /**
   * Static form for callers that already hold the dependencies. The module's result goes to
   * Preconditions.checkNotNullFromProvides, and that same reference is returned.
   */
  public static AndroidStationInBoundsService provideStationInBoundsService(ServiceModule module, MBassador<Event<?>> eventService, ApiService apiService, MembersInjector<OldInBoundsService> membersInjector) {
    AndroidStationInBoundsService service = module.provideStationInBoundsService(eventService, apiService, membersInjector);
    // If the module returns null, this throws NullPointerException, so callers of get() never
    // receive null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
