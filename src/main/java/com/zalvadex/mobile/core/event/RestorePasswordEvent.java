/*
 * Event marking a password-restore phase; the phase is fixed, while error starts null and is
 * mutable.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.api.error.ErrorType;

public class RestorePasswordEvent extends Event<Object> {
	
	public final Type type;
	
	public ErrorType error = null;
	
	public RestorePasswordEvent(Type type) {
		this.type = type;
	}
	
	public static enum Type {
		BEGIN,
		END,
		SUCCESS,
		ERROR;
	}
}
