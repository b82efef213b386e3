/*
 * Dagger Android declaration that ties BillingTransactionPageActivitySubcomponent.Factory to
 * AndroidInjector.Factory. Injectors for that activity then come from an activity-scoped
 * subcomponent.
 */
package com.zalvadex.mobile.android.driver.config;

import dagger.android.AndroidInjector;

public abstract class ActivityBuilderModule_BindBillingTransactionsActivity {
  private ActivityBuilderModule_BindBillingTransactionsActivity() {}

  /**
   * Abstract, with no body: the subcomponent factory passed in serves as the injector factory.
   */
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BillingTransactionPageActivitySubcomponent.Factory builder);

  @ActivityScope
  public interface BillingTransactionPageActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
