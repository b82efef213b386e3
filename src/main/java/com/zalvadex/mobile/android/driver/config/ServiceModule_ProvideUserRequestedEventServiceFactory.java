/*
 * Supplies UserRequestedEventService from ServiceModule, given only an API service. get() resolves
 * that one provider and passes its value to the static provideUserRequestedEventService, which
 * null-checks the module's result. Nothing is cached here, so each get() calls the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.service.UserRequestedEventService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideUserRequestedEventServiceFactory implements Provider<UserRequestedEventService> {
  private final ServiceModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ServiceModule_ProvideUserRequestedEventServiceFactory(
      ServiceModule module, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserRequestedEventService get() {
    return provideUserRequestedEventService(module, apiServiceProvider.get());
  }

  public static ServiceModule_ProvideUserRequestedEventServiceFactory create(
      ServiceModule module, Provider<ApiService> apiServiceProvider) {
    return new ServiceModule_ProvideUserRequestedEventServiceFactory(module, apiServiceProvider);
  }

  /**
   * Can be called directly when an ApiService is already at hand. It throws NullPointerException
   * if the module returns null and otherwise returns the module's result as is.
   */
  public static UserRequestedEventService provideUserRequestedEventService(
      ServiceModule module, ApiService apiService) {
    UserRequestedEventService service = module.provideUserRequestedEventService(apiService);
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
