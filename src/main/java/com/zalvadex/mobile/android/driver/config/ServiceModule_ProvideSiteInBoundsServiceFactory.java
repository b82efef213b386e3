/*
 * Supplies AndroidSiteInBoundsService, built by ServiceModule from the event bus, an ApiService
 * and a MembersInjector. get resolves the three providers in that order on every call and passes
 * them to the static provideSiteInBoundsService. That helper forwards them to the module and
 * raises a NullPointerException on a null result. Unlike the paging factories here, no Context is
 * involved.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.OldInBoundsService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideSiteInBoundsServiceFactory implements Provider<AndroidSiteInBoundsService> {
  private final ServiceModule module;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The injector is typed for OldInBoundsService rather than AndroidSiteInBoundsService, the type
   * this factory provides; it is only passed on to the module, which decides how to apply it.
   */
  private final Provider<MembersInjector<OldInBoundsService>> membersInjectorProvider;

  public ServiceModule_ProvideSiteInBoundsServiceFactory(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldInBoundsService>> membersInjectorProvider) {
    this.module = module;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public AndroidSiteInBoundsService get() {
    return provideSiteInBoundsService(
        module,
        eventServiceProvider.get(),
        apiServiceProvider.get(),
        membersInjectorProvider.get()
        );
  }

  public static ServiceModule_ProvideSiteInBoundsServiceFactory create(ServiceModule module,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<OldInBoundsService>> membersInjectorProvider) {
    return new ServiceModule_ProvideSiteInBoundsServiceFactory(module, eventServiceProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static AndroidSiteInBoundsService provideSiteInBoundsService(ServiceModule instance,
      MBassador<Event<?>> eventService,
      ApiService apiService,
      MembersInjector<OldInBoundsService> membersInjector) {
    // The module receives the injector unapplied; this helper does not inject members itself.
    AndroidSiteInBoundsService service = instance.provideSiteInBoundsService(eventService, apiService, membersInjector);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
