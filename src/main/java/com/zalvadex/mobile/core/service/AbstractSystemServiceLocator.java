package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.AppInitializationStatus;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import net.engio.mbassy.bus.MBassador;

/**
 * This class is responsible for providing any item from the approved
 * system services.
 * <ul>
 * <li>{@link MBassador}<?> - {@link #eventBus}</li>
 * <li>{@link WebSocketService} - {@link #webSocketService}</li>
 * <li>{@link NetworkService} - {@link #networkService}</li>
 * </ul>
 */
public abstract class AbstractSystemServiceLocator implements SystemServiceLocator
{
	/**
	 * The fields are public so the members injector can assign them directly. Each stays null
	 * until injection runs, which happens after construction.
	 */
	@Inject
	public MBassador<Event<?>> eventBus;

	@Inject
	public WebSocketService webSocketService;

	@Inject
	public NetworkService networkService;

	@Inject
	public SystemPreferencesService preferencesService;

	@Inject
	public ApplicationDisplayFactory applicationDisplayFactory;

	@Inject
	public ServiceProviderManager serviceProviderManager;

	@Inject
	public AppInitializationStatus appInitializationStatus;

	@Inject
	public AnonymousSessionService anonymousSessionService;

	@Inject
	public TokenService tokenService;

	@Inject
	public AuthenticationService authenticationService;

	@Inject
	public ApiService apiService;

	@Inject
	public LocationService locationService;

	/**
	 * Static, so every instance shares it and the most recently injected locator replaces it.
	 * Being weak, it does not keep the referenced bus alive on its own.
	 */
	private static WeakReference<MBassadorEventService<Event<?>>> EventBusWeakReference;

	/**
	 * Returns null when no reference has been stored or its referent has already been collected.
	 * Otherwise it delegates the lookup to the referenced bus.
	 */
	public static Object optSubsriberByClass(final Class<?> clazz)
	{
		if (EventBusWeakReference != null && EventBusWeakReference.get() != null)
		{
			return EventBusWeakReference.get().getSubscriberByClass(clazz);
		}
		return null;
	}

	public AbstractSystemServiceLocator()
	{
	}

	/**
	 * Called by the members injector once the event bus has been assigned.
	 */
	@Inject
	void storeEventBusReference()
	{
		EventBusWeakReference = new WeakReference<>((MBassadorEventService<Event<?>>) eventBus);
	}

	@Override
	public AnonymousSessionService getAnonymousSessionService()
	{
		return anonymousSessionService;
	}

	@Override
	public ApiService getApiService()
	{
		return apiService;
	}

	@Override
	public AppInitializationStatus getAppInitializationStatus()
	{
		return appInitializationStatus;
	}

	@Override
	public ApplicationDisplayFactory getApplicationDisplayFactory()
	{
		return applicationDisplayFactory;
	}

	@Override
	public AuthenticationService getAuthenticationService()
	{
		return authenticationService;
	}

	/**
	 * Unchecked cast: the caller's choice of T is not verified at runtime, so a mismatch only
	 * surfaces where events are used.
	 */
	@Override
	public <T> MBassador<T> getEventService()
	{
		return (MBassador<T>) eventBus;
	}

	@Override
	public LocationService getLocationService()
	{
		return locationService;
	}

	@Override
	public NetworkService getNetworkService()
	{
		return networkService;
	}

	@Override
	public SystemPreferencesService getPreferencesService()
	{
		return preferencesService;
	}

	@Override
	public ServiceProviderManager getServiceProviderManager()
	{
		return serviceProviderManager;
	}

	@Override
	public TokenService getTokenService()
	{
		return tokenService;
	}

	@Override
	public WebSocketService getWebSocketService()
	{
		return webSocketService;
	}

}
