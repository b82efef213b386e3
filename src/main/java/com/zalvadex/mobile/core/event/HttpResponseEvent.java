package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.HttpResponseEventType;

public class HttpResponseEvent extends Event<Object> {
	
	public final HttpResponseEventType type;
	
	public HttpResponseEvent(HttpResponseEventType type) {
		this.type = type;
	}
}
