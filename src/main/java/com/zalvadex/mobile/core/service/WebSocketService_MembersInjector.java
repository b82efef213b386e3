/*
 * Fills the four public dependency fields of an already built WebSocketService from Dagger
 * providers. create or the constructor stores one provider per field, and injectMembers later
 * pulls a value from each and assigns it. Nothing here constructs the service itself.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  private final Provider<SystemPreferencesService> preferencesServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<TokenService> tokenServiceProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs, so dependencies are
   * resolved lazily at injection time.
   */
  public WebSocketService_MembersInjector(Provider<SystemPreferencesService> preferencesServiceProvider, Provider<ApiService> apiServiceProvider, Provider<TokenService> tokenServiceProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<WebSocketService> create(Provider<SystemPreferencesService> preferencesServiceProvider, Provider<ApiService> apiServiceProvider, Provider<TokenService> tokenServiceProvider, Provider<ConfigurationManager> configurationManagerProvider) {
    return new WebSocketService_MembersInjector(preferencesServiceProvider, apiServiceProvider, tokenServiceProvider, configurationManagerProvider);
  }

  @Override
  public void injectMembers(WebSocketService instance) {
    injectPreferencesService(instance, preferencesServiceProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectTokenService(instance, tokenServiceProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  /**
   * The static setters let a component assign one field directly without building an injector.
   */
  public static void injectPreferencesService(WebSocketService instance, SystemPreferencesService preferencesService) {
    instance.preferencesService = preferencesService;
  }

  public static void injectApiService(WebSocketService instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectTokenService(WebSocketService instance, TokenService tokenService) {
    instance.tokenService = tokenService;
  }

  public static void injectConfigurationManager(WebSocketService instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
