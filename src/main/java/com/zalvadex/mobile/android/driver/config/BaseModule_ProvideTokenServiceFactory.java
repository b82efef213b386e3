/*
 * Provider of TokenService that needs a Context. The Context is fetched from contextProvider when
 * get() runs and handed to BaseModule.provideTokenService, and a null service throws instead of
 * being returned.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.service.TokenService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvideTokenServiceFactory implements Provider<TokenService> {
  private final BaseModule module;

  /**
   * Held as a provider, not a Context, so the context is resolved only when a TokenService is
   * requested.
   */
  private final Provider<Context> contextProvider;

  public BaseModule_ProvideTokenServiceFactory(BaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenService get() {
    // The Context is fetched anew on each call; neither it nor the service is cached here.
    return provideTokenService(module, contextProvider.get());
  }

  public static BaseModule_ProvideTokenServiceFactory create(BaseModule module,
      Provider<Context> contextProvider) {
    return new BaseModule_ProvideTokenServiceFactory(module, contextProvider);
  }

  /**
   * Callers may pass a Context directly. The module method and Preconditions.checkNotNullFromProvides still run on every
   * call.
   */
  public static TokenService provideTokenService(BaseModule instance, Context context) {
    TokenService service = instance.provideTokenService(context);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
