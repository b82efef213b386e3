/*
 * Declares an activity-scoped subcomponent for the charge history page and binds its factory as
 * that page's AndroidInjector.Factory.
 */
package com.zalvadex.mobile.android.driver.config;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindChargeHistoryPage {
  private ActivityBuilderModule_BindChargeHistoryPage() {}

  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChargeHistoryPageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface ChargeHistoryPageActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
