/*
 * Supplies an AnonymousSessionService by fetching an Android Context from its provider and passing
 * it to ServiceModule.provideAnonymousSessionService, with a null check on what comes back. Every
 * get() repeats the Context lookup and the module call, and no result is held here.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideAnonymousSessionServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideAnonymousSessionServiceFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnonymousSessionService get() {
    return provideAnonymousSessionService(module, contextProvider.get());
  }

  public static ServiceModule_ProvideAnonymousSessionServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideAnonymousSessionServiceFactory(module, contextProvider);
  }

  public static AnonymousSessionService provideAnonymousSessionService(ServiceModule instance,
      Context context) {
    AnonymousSessionService service = instance.provideAnonymousSessionService(context);
    // A null from the module fails here with NullPointerException and never reaches the injection
    // site.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
