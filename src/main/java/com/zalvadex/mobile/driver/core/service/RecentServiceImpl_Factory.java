/*
 * Provider for RecentServiceImpl: each get() resolves the ApiService provider again and builds a
 * new instance through newInstance, and create only wraps the provider without resolving it.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;

import javax.inject.Provider;

public final class RecentServiceImpl_Factory implements Provider<RecentServiceImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public RecentServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RecentServiceImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static RecentServiceImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RecentServiceImpl_Factory(apiServiceProvider);
  }

  public static RecentServiceImpl newInstance(ApiService apiService) {
    return new RecentServiceImpl(apiService);
  }
}
