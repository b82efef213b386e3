/*
 * Provider that asks BaseModule for a DataEncrypter each time get() runs. The factory stores no
 * instance, so whether one encrypter is shared depends on the module or on whatever wraps this
 * provider.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.service.DataEncrypter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvideDataEncrypterFactory implements Provider<DataEncrypter> {
  private final BaseModule module;

  public BaseModule_ProvideDataEncrypterFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public DataEncrypter get() {
    return provideDataEncrypter(module);
  }

  public static BaseModule_ProvideDataEncrypterFactory create(BaseModule module) {
    return new BaseModule_ProvideDataEncrypterFactory(module);
  }

  /**
   * The result passes through Preconditions.checkNotNullFromProvides before reaching the caller.
   */
  public static DataEncrypter provideDataEncrypter(BaseModule instance) {
    // A null from the module makes the next check throw rather than hand null to an injection
    // site.
    DataEncrypter encrypter = instance.provideDataEncrypter();
    Preconditions.checkNotNullFromProvides(encrypter);
    return encrypter;
  }
}
