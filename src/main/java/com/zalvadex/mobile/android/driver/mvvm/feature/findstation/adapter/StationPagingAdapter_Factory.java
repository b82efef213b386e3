/*
 * Builds a new StationPagingAdapter on each get() call and gives it a click listener for
 * StationDto items, taken from the stored provider. The listener provider is asked once for each
 * adapter.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.findstation.adapter;

import com.zalvadex.mobile.core.model.api.station.StationDto;

import javax.inject.Provider;

public final class StationPagingAdapter_Factory implements Provider {
  public final Provider<AbstractStationPagingAdapter.OnStationItemClickListener<StationDto>> listenerProvider;

  public StationPagingAdapter_Factory(
      Provider<AbstractStationPagingAdapter.OnStationItemClickListener<StationDto>> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public final Object get() {
    return new StationPagingAdapter(listenerProvider.get());
  }
}
