/*
 * Fills the three injectable fields of an already-built AuthenticationService from javax.inject
 * providers. The caller passes providers to create or the constructor, then calls injectMembers
 * once for each instance, after the AuthenticationService constructor has run. Values are read
 * from the providers and assigned in a fixed order: anonymous session service, preferences, token
 * service. Until this runs, logout, login success handling and other paths that use these fields
 * hit null references. The static inject methods can also set one field at a time.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationService_MembersInjector
    implements MembersInjector<AuthenticationService> {
  private final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

  private final Provider<SystemPreferencesService> preferencesServiceProvider;

  private final Provider<TokenService> tokenServiceProvider;

  public AuthenticationService_MembersInjector(
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<TokenService> tokenServiceProvider) {
    this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  public static MembersInjector<AuthenticationService> create(
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<TokenService> tokenServiceProvider) {
    return new AuthenticationService_MembersInjector(
        anonymousSessionServiceProvider, preferencesServiceProvider, tokenServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationService instance) {
    // Each call runs get() again, so whether instances are shared depends on the provider's scope.
    injectAnonymousSessionService(instance, anonymousSessionServiceProvider.get());
    injectPreferencesService(instance, preferencesServiceProvider.get());
    injectTokenService(instance, tokenServiceProvider.get());
  }

  public static void injectAnonymousSessionService(
      AuthenticationService instance,
      AnonymousSessionService anonymousSessionService) {
    // Writes the package-visible field directly, so it must not be made private in
    // AuthenticationService.
    instance.anonymousSessionService = anonymousSessionService;
  }

  public static void injectPreferencesService(
      AuthenticationService instance, SystemPreferencesService preferencesService) {
    instance.preferencesService = preferencesService;
  }

  public static void injectTokenService(
      AuthenticationService instance, TokenService tokenService) {
    // Without this assignment, logout fails, because logout(boolean) calls runWithToken on this
    // field.
    instance.tokenService = tokenService;
  }
}
