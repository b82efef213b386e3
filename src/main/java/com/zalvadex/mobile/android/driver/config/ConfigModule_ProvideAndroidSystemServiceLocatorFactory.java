/*
 * Provider that exposes ConfigModule's AndroidSystemServiceLocator to injection, returning the
 * module's current field on each get() call and throwing through
 * Preconditions.checkNotNullFromProvides if it is null.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideAndroidSystemServiceLocatorFactory implements Provider<AndroidSystemServiceLocator> {
  private final ConfigModule module;

  public ConfigModule_ProvideAndroidSystemServiceLocatorFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public AndroidSystemServiceLocator get() {
    return provideAndroidSystemServiceLocator(module);
  }

  public static ConfigModule_ProvideAndroidSystemServiceLocatorFactory create(ConfigModule module) {
    return new ConfigModule_ProvideAndroidSystemServiceLocatorFactory(module);
  }

  public static AndroidSystemServiceLocator provideAndroidSystemServiceLocator(ConfigModule instance) {
    // The module method carries @Singleton but only returns the existing field; this factory adds
    // no scoping of its own.
    AndroidSystemServiceLocator locator = instance.provideAndroidSystemServiceLocator();
    Preconditions.checkNotNullFromProvides(locator);
    return locator;
  }
}
