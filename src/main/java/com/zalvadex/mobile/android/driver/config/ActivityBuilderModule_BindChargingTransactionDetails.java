/*
 * Binds ChargingTransactionDetailsActivitySubcomponent.Factory as the AndroidInjector.Factory for
 * that activity, whose injector is an activity-scoped subcomponent.
 */
package com.zalvadex.mobile.android.driver.config;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindChargingTransactionDetails {
  /**
   * The private constructor keeps the class from being instantiated; it only carries declarations.
   */
  private ActivityBuilderModule_BindChargingTransactionDetails() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChargingTransactionDetailsActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface ChargingTransactionDetailsActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
