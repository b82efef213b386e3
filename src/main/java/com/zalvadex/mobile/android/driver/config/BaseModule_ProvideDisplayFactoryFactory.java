/*
 * Provider of ApplicationDisplayFactory that resolves a Context from its own provider and passes
 * it to BaseModule.provideDisplayFactory. The returned factory is checked for null.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvideDisplayFactoryFactory implements Provider<ApplicationDisplayFactory> {
  private final BaseModule module;

  /**
   * Resolved lazily: contextProvider.get() runs inside each get() call, not at construction.
   */
  private final Provider<Context> contextProvider;

  public BaseModule_ProvideDisplayFactoryFactory(BaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationDisplayFactory get() {
    // Each call fetches the Context again and builds through the module again; no result is kept
    // in this class.
    return provideDisplayFactory(module, contextProvider.get());
  }

  public static BaseModule_ProvideDisplayFactoryFactory create(BaseModule module,
      Provider<Context> contextProvider) {
    return new BaseModule_ProvideDisplayFactoryFactory(module, contextProvider);
  }

  public static ApplicationDisplayFactory provideDisplayFactory(BaseModule instance,
      Context context) {
    ApplicationDisplayFactory factory = instance.provideDisplayFactory(context);
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
