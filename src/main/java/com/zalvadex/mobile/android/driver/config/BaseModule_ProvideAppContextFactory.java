/*
 * Provider that obtains the application Context from BaseModule on each get() call, with no
 * caching in this class. A null result is rejected by Preconditions.checkNotNullFromProvides.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvideAppContextFactory implements Provider<Context> {
  private final BaseModule module;

  public BaseModule_ProvideAppContextFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static BaseModule_ProvideAppContextFactory create(BaseModule module) {
    return new BaseModule_ProvideAppContextFactory(module);
  }

  /**
   * The static form lets a caller that holds the module skip the factory object; a null from the
   * module throws instead of being returned.
   */
  public static Context provideAppContext(BaseModule instance) {
    Context context = instance.provideAppContext();
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
