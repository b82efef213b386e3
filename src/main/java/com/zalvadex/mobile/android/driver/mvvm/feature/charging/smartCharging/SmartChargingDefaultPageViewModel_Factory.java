/*
 * Builds a new SmartChargingDefaultPageViewModel on each get() call, while getInstance returns one
 * shared factory.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging;

import javax.inject.Provider;

public final class SmartChargingDefaultPageViewModel_Factory implements Provider {
  @Override
  public final Object get() {
    return new SmartChargingDefaultPageViewModel();
  }

  public static SmartChargingDefaultPageViewModel_Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class is initialized only when INSTANCE is first read, so the shared factory is
   * created lazily and only once.
   */
  public static final class InstanceHolder {
    public static final SmartChargingDefaultPageViewModel_Factory INSTANCE = new SmartChargingDefaultPageViewModel_Factory();
  }
}
