package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.ApplicationEventType;

public class ApplicationEvent extends Event<Object> {
	
	public final ApplicationEventType type;
	
	public ApplicationEvent(ApplicationEventType type) {
		this.type = type;
	}
}
