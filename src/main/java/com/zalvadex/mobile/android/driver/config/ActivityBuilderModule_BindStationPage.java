/*
 * Declares the activity-scoped subcomponent for the station page and binds its factory as that
 * page's AndroidInjector.Factory.
 */
package com.zalvadex.mobile.android.driver.config;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindStationPage {
  private ActivityBuilderModule_BindStationPage() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StationPageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface StationPageActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      /**
       * create receives the instance to inject and returns the injector that inject is then called
       * on.
       */
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
