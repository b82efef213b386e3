/*
 * Builds a RecentlyVisitedVM from a RecentService Provider, calling that Provider once per get().
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent;

import com.zalvadex.mobile.driver.core.service.RecentService;
import com.zalvadex.mobile.driver.core.service.RecentServiceImpl_Factory;

import javax.inject.Provider;

public final class RecentlyVisitedVM_Factory implements Provider<RecentlyVisitedVM> {
  public final Provider<RecentService> recentServiceProvider;

  public RecentlyVisitedVM_Factory(RecentServiceImpl_Factory recentServiceProvider) {
    // The raw Provider cast lets the implementation's factory sit in the interface-typed field
    // whatever type argument that factory declares.
    this.recentServiceProvider = (Provider) recentServiceProvider;
  }

  @Override
  public final RecentlyVisitedVM get() {
    return new RecentlyVisitedVM(recentServiceProvider.get());
  }
}
