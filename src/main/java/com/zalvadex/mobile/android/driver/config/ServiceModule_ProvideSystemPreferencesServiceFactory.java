/*
 * Supplies SystemPreferencesService by resolving an Android Context, an event bus and a
 * DataEncrypter, then passing them to ServiceModule. No members injector is involved, so building
 * the service depends only on these three values. get() resolves them and calls the static
 * provideSystemPreferencesService, which checks the result for null. Nothing is cached here, so
 * each get() builds through the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.SystemPreferencesService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class ServiceModule_ProvideSystemPreferencesServiceFactory implements Provider<SystemPreferencesService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  /**
   * Resolved on each get() and handed straight to the module with no wrapping here.
   */
  private final Provider<DataEncrypter> dataEncrypterProvider;

  public ServiceModule_ProvideSystemPreferencesServiceFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventServiceProvider = eventServiceProvider;
    this.dataEncrypterProvider = dataEncrypterProvider;
  }

  @Override
  public SystemPreferencesService get() {
    // Resolution follows the argument order: the Context, then the event bus, then the encrypter.
    return provideSystemPreferencesService(module, contextProvider.get(), eventServiceProvider.get(), dataEncrypterProvider.get());
  }

  public static ServiceModule_ProvideSystemPreferencesServiceFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<DataEncrypter> dataEncrypterProvider) {
    return new ServiceModule_ProvideSystemPreferencesServiceFactory(module, contextProvider, eventServiceProvider, dataEncrypterProvider);
  }

  /**
   * The module receives the encrypter directly; this method only adds the call to Preconditions.checkNotNullFromProvides.
   */
  public static SystemPreferencesService provideSystemPreferencesService(ServiceModule module, Context context, MBassador<Event<?>> eventService, DataEncrypter dataEncrypter) {
    SystemPreferencesService service = module.provideSystemPreferencesService(context, eventService, dataEncrypter);
    // A null from the module raises NullPointerException here instead of reaching whoever asked
    // for the preferences service.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
