/*
 * Supplies IssueServiceImpl objects, building a new one on each get call from whatever the stored
 * ApiService provider returns at that moment.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.service.ApiService;

import javax.inject.Provider;

public final class IssueServiceImpl_Factory implements Provider {
    private final Provider<ApiService> apiServiceProvider;

    public IssueServiceImpl_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static IssueServiceImpl_Factory create(Provider<ApiService> apiServiceProvider) {
        return new IssueServiceImpl_Factory(apiServiceProvider);
    }

    public static IssueServiceImpl newInstance(ApiService apiService) {
        return new IssueServiceImpl(apiService);
    }

    @Override
    public IssueServiceImpl get() {
        return newInstance(this.apiServiceProvider.get());
    }
}
