/*
 * Fills the twelve injected fields of an AbstractSystemServiceLocator from one Provider each. The
 * constructor or create stores the providers. injectMembers then asks every provider for a value
 * and passes it to the matching static inject method, which writes the public field directly. The
 * event bus is set first, and its setter also calls the locator's storeEventBusReference. That
 * moves the static weak reference shared by all locators to this instance's bus before the other
 * services are assigned. The static setters can also be called on their own to set a single field.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.AppInitializationStatus;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class AbstractSystemServiceLocator_MembersInjector implements MembersInjector<AbstractSystemServiceLocator> {
  /**
   * Providers are only stored here, and none is asked for a value until injectMembers runs. Each
   * run calls get on every provider again, so whether an instance is shared or new depends on how
   * that provider is bound.
   */
  private final Provider<MBassador<Event<?>>> eventBusProvider;

  private final Provider<WebSocketService> webSocketServiceProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<SystemPreferencesService> preferencesServiceProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  private final Provider<AppInitializationStatus> appInitializationStatusProvider;

  private final Provider<AnonymousSessionService> anonymousSessionServiceProvider;

  private final Provider<TokenService> tokenServiceProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  /**
   * Stores each provider as given, with no null checks. A null provider fails only later, when
   * injectMembers calls get on it.
   */
  public AbstractSystemServiceLocator_MembersInjector(
      Provider<MBassador<Event<?>>> eventBusProvider,
      Provider<WebSocketService> webSocketServiceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<AppInitializationStatus> appInitializationStatusProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<TokenService> tokenServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LocationService> locationServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.webSocketServiceProvider = webSocketServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.appInitializationStatusProvider = appInitializationStatusProvider;
    this.anonymousSessionServiceProvider = anonymousSessionServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It returns the new instance
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<AbstractSystemServiceLocator> create(
      Provider<MBassador<Event<?>>> eventBusProvider,
      Provider<WebSocketService> webSocketServiceProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<SystemPreferencesService> preferencesServiceProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      Provider<AppInitializationStatus> appInitializationStatusProvider,
      Provider<AnonymousSessionService> anonymousSessionServiceProvider,
      Provider<TokenService> tokenServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<LocationService> locationServiceProvider) {
    return new AbstractSystemServiceLocator_MembersInjector(eventBusProvider, webSocketServiceProvider, networkServiceProvider, preferencesServiceProvider, applicationDisplayFactoryProvider, serviceProviderManagerProvider, appInitializationStatusProvider, anonymousSessionServiceProvider, tokenServiceProvider, authenticationServiceProvider, apiServiceProvider, locationServiceProvider);
  }

  /**
   * Each static inject method assigns one public field with no checks. It overwrites any value set
   * earlier and accepts null.
   */
  public static void injectAnonymousSessionService(AbstractSystemServiceLocator instance,
      AnonymousSessionService anonymousSessionService) {
    instance.anonymousSessionService = anonymousSessionService;
  }

  public static void injectApiService(AbstractSystemServiceLocator instance,
      ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectAppInitializationStatus(AbstractSystemServiceLocator instance,
      AppInitializationStatus appInitializationStatus) {
    instance.appInitializationStatus = appInitializationStatus;
  }

  public static void injectApplicationDisplayFactory(AbstractSystemServiceLocator instance,
      ApplicationDisplayFactory applicationDisplayFactory) {
    instance.applicationDisplayFactory = applicationDisplayFactory;
  }

  public static void injectAuthenticationService(AbstractSystemServiceLocator instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  /**
   * The only setter with a side effect: after assigning the field it refreshes the static weak
   * reference held by AbstractSystemServiceLocator.
   */
  public static void injectEventBus(AbstractSystemServiceLocator instance,
      MBassador<Event<?>> eventBus) {
    instance.eventBus = eventBus;
    // Must follow the assignment, because storeEventBusReference reads the eventBus field. It
    // casts the bus to MBassadorEventService, so a bus of any other type fails here with a
    // ClassCastException. Since the reference is static, injecting a second locator points
    // optSubsriberByClass at that second locator's bus.
    instance.storeEventBusReference();
  }

  public static void injectLocationService(AbstractSystemServiceLocator instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectNetworkService(AbstractSystemServiceLocator instance,
      NetworkService networkService) {
    instance.networkService = networkService;
  }

  public static void injectPreferencesService(AbstractSystemServiceLocator instance,
      SystemPreferencesService preferencesService) {
    instance.preferencesService = preferencesService;
  }

  public static void injectServiceProviderManager(AbstractSystemServiceLocator instance,
      ServiceProviderManager serviceProviderManager) {
    instance.serviceProviderManager = serviceProviderManager;
  }

  public static void injectTokenService(AbstractSystemServiceLocator instance,
      TokenService tokenService) {
    instance.tokenService = tokenService;
  }

  public static void injectWebSocketService(AbstractSystemServiceLocator instance,
      WebSocketService webSocketService) {
    instance.webSocketService = webSocketService;
  }

  /**
   * Assigns every field from a fresh provider get call. The event bus comes first, so the shared
   * weak reference is updated before the remaining services arrive. An exception from any provider
   * stops the run and leaves the later fields unassigned.
   */
  @Override
  public void injectMembers(AbstractSystemServiceLocator instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectWebSocketService(instance, webSocketServiceProvider.get());
    injectNetworkService(instance, networkServiceProvider.get());
    injectPreferencesService(instance, preferencesServiceProvider.get());
    injectApplicationDisplayFactory(instance, applicationDisplayFactoryProvider.get());
    injectServiceProviderManager(instance, serviceProviderManagerProvider.get());
    injectAppInitializationStatus(instance, appInitializationStatusProvider.get());
    injectAnonymousSessionService(instance, anonymousSessionServiceProvider.get());
    injectTokenService(instance, tokenServiceProvider.get());
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
  }
}
