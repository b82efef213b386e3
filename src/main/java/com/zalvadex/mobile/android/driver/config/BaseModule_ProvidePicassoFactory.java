/*
 * Provider of the Picasso image loader, which BaseModule builds from four dependencies: the
 * Context, the Event bus, ApiService and SystemPreferencesService. Each dependency sits behind its
 * own Provider, and all four are resolved in that order inside every get() call before the module
 * method runs. The returned instance is rejected if null.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.SystemPreferencesService;
import com.squareup.picasso.Picasso;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class BaseModule_ProvidePicassoFactory implements Provider<Picasso> {
  private final BaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SystemPreferencesService> preferencesServiceProvider;

  /**
   * Only stores the four providers; none of them is read until get() runs.
   */
  public BaseModule_ProvidePicassoFactory(BaseModule module, Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  @Override
  public Picasso get() {
    // Java evaluates the four get() calls left to right, so the preferences provider is read last,
    // and only if the three before it return without throwing.
    return providePicasso(module, contextProvider.get(), eventServiceProvider.get(), apiServiceProvider.get(), preferencesServiceProvider.get());
  }

  public static BaseModule_ProvidePicassoFactory create(BaseModule module,
      Provider<Context> contextProvider, Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider) {
    return new BaseModule_ProvidePicassoFactory(module, contextProvider, eventServiceProvider, apiServiceProvider, preferencesServiceProvider);
  }

  public static Picasso providePicasso(BaseModule instance, Context context,
      MBassador<Event<?>> eventService, ApiService apiService,
      SystemPreferencesService preferencesService) {
    // A null from the module throws at the following check, so callers of get() never receive a
    // null Picasso.
    Picasso picasso = instance.providePicasso(context, eventService, apiService, preferencesService);
    Preconditions.checkNotNullFromProvides(picasso);
    return picasso;
  }
}
