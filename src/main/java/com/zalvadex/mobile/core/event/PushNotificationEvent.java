package com.zalvadex.mobile.core.event;

/**
 * A push notification without an action of its own; carries the notification's body text.
 */
public class PushNotificationEvent extends Event<Object> {
	
	public final String message;
	
	public PushNotificationEvent(String message) {
		this.message = message;
	}
}
