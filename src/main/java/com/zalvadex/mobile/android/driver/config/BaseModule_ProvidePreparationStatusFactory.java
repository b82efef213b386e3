/*
 * Provider of AppInitializationStatus, read from BaseModule on each get() call. The class holds
 * only the module, so whether callers share one status object depends on what the module returns.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.model.AppInitializationStatus;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvidePreparationStatusFactory implements Provider<AppInitializationStatus> {
  private final BaseModule module;

  public BaseModule_ProvidePreparationStatusFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public AppInitializationStatus get() {
    // Delegates to the static method, so both entry points apply the same null check.
    return providePreparationStatus(module);
  }

  public static BaseModule_ProvidePreparationStatusFactory create(BaseModule module) {
    return new BaseModule_ProvidePreparationStatusFactory(module);
  }

  /**
   * The module's value goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static AppInitializationStatus providePreparationStatus(BaseModule instance) {
    AppInitializationStatus status = instance.providePreparationStatus();
    Preconditions.checkNotNullFromProvides(status);
    return status;
  }
}
