package com.zalvadex.mobile.core.event;

/**
 * Base of every message published on the application's event bus. The type parameter names the
 * handler side the event is meant for; the base class carries no data of its own.
 */
public abstract class Event<Handler> {
	
}
