/*
 * Reports the API going online or offline, as one ApiServiceEventType value fixed when the event
 * is built.
 */
package com.zalvadex.mobile.core.event.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.ApiServiceEventType;

public class ApiServiceEvent extends Event<Object> {
	
	public final ApiServiceEventType type;
	
	public ApiServiceEvent(ApiServiceEventType type) {
		this.type = type;
	}
}
