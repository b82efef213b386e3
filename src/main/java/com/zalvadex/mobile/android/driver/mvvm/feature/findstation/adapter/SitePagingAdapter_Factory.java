/*
 * Builds a new SitePagingAdapter on each get() call and gives it a click listener for
 * SiteListDataDto items, taken from the stored provider. The listener provider is asked once for
 * each adapter.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter;

import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;

import javax.inject.Provider;

public final class SitePagingAdapter_Factory implements Provider {
  public final Provider<AbstractStationPagingAdapter.OnStationItemClickListener<SiteListDataDto>> listenerProvider;

  public SitePagingAdapter_Factory(
      Provider<AbstractStationPagingAdapter.OnStationItemClickListener<SiteListDataDto>> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public final Object get() {
    return new SitePagingAdapter(listenerProvider.get());
  }
}
