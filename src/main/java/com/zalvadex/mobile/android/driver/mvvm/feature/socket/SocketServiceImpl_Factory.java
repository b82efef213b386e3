/*
 * Supplies SocketServiceImpl objects, each wrapping the SocketApiService that the stored Provider
 * returns at the moment get() runs.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket;

import com.zalvadex.mobile.core.client.SocketApiService;

import javax.inject.Provider;

public final class SocketServiceImpl_Factory implements Provider<SocketServiceImpl> {
  public final Provider<SocketApiService> socketApiServiceProvider;

  public SocketServiceImpl_Factory(Provider<SocketApiService> socketApiServiceProvider) {
    this.socketApiServiceProvider = socketApiServiceProvider;
  }

  @Override
  public final SocketServiceImpl get() {
    return new SocketServiceImpl(socketApiServiceProvider.get());
  }
}
