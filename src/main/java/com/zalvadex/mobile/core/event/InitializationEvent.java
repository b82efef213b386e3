/*
 * Event posted around an initialization fetch and tagged with its phase; initialized starts false
 * and stays mutable.
 */
package com.zalvadex.mobile.core.event;

public class InitializationEvent extends Event<Object> {
	
	public boolean initialized = false;
	public final InitializationEvent.EventType type;
	
	public InitializationEvent(InitializationEvent.EventType type) {
		this.type = type;
	}
	
	public static enum EventType {
		FETCH_BEGIN,
		FETCH_SUCCESS,
		FETCH_ERROR,
		FETCH_END;
	}
}
