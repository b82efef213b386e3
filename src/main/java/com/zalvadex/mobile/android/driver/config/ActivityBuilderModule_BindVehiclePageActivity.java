/*
 * Binds VehiclePageActivitySubcomponent.Factory as the AndroidInjector.Factory for the vehicle
 * page, whose injector is an activity-scoped subcomponent.
 */
package com.zalvadex.mobile.android.driver.config;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindVehiclePageActivity {
  private ActivityBuilderModule_BindVehiclePageActivity() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VehiclePageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface VehiclePageActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Raw, untyped Factory: create accepts any Object and performs no type check here.
     */
    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
