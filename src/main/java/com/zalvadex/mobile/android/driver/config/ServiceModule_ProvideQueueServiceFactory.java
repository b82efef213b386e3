/*
 * Supplies a QueueService from ServiceModule and needs only an ApiService. get pulls the
 * ApiService from its provider at call time and passes it, with the stored module, to the static
 * provideQueueService; the constructor and create never call it.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.QueueService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideQueueServiceFactory implements Provider<QueueService> {
  private final ServiceModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideQueueServiceFactory(ServiceModule module,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public QueueService get() {
    // A null from the module surfaces here as a NullPointerException thrown by the static helper,
    // not as a null return.
    return provideQueueService(module, apiServiceProvider.get());
  }

  public static ServiceModule_ProvideQueueServiceFactory create(ServiceModule module,
      Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideQueueServiceFactory(module, apiServiceProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNullFromProvides, and that same reference is returned.
   */
  public static QueueService provideQueueService(ServiceModule instance,
      ApiService apiService) {
    QueueService service = instance.provideQueueService(apiService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
