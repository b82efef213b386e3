/*
 * Declares the single place the app asks for its shared services. It has twelve getters, covering
 * preferences, API, tokens, sockets, events, auth, network, location and display. The generic
 * event accessor lets each caller pick the MBassador message type at the call site.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.AppInitializationStatus;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import net.engio.mbassy.bus.MBassador;

public interface SystemServiceLocator {

    SystemPreferencesService getPreferencesService();

    ApiService getApiService();

    TokenService getTokenService();

    WebSocketService getWebSocketService();

    <T> MBassador<T> getEventService();

    ServiceProviderManager getServiceProviderManager();

    AuthenticationService getAuthenticationService();

    AnonymousSessionService getAnonymousSessionService();

    NetworkService getNetworkService();

    LocationService getLocationService();

    ApplicationDisplayFactory getApplicationDisplayFactory();

    AppInitializationStatus getAppInitializationStatus();
}
