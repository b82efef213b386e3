/*
 * Provider that reads the driver application service locator from ConfigModule, which returns the
 * instance built in its constructor. Preconditions.checkNotNullFromProvides makes it fail if that
 * instance is null.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory implements Provider<AndroidDriverApplicationServiceLocator> {
  private final ConfigModule module;

  public ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public AndroidDriverApplicationServiceLocator get() {
    // No caching here: each get() asks the module again. The module returns its field, so after a
    // setupServiceLocators call, get() yields the new locator.
    return provideAndroidDriverApplicationServiceLocator(module);
  }

  public static ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory create(ConfigModule module) {
    return new ConfigModule_ProvideAndroidDriverApplicationServiceLocatorFactory(module);
  }

  public static AndroidDriverApplicationServiceLocator provideAndroidDriverApplicationServiceLocator(ConfigModule instance) {
    AndroidDriverApplicationServiceLocator locator = instance.provideAndroidDriverApplicationServiceLocator();
    Preconditions.checkNotNullFromProvides(locator);
    return locator;
  }
}
