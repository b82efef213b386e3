/*
 * Event marking a password-reset phase; the constructor leaves the error field unset, and it stays
 * mutable.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.api.error.ErrorType;

public class ResetPasswordEvent extends Event<Object> {

	public final ResetPasswordEvent.Type type;
	public ErrorType error;
	
	public ResetPasswordEvent(ResetPasswordEvent.Type type) {
		this.type = type;
	}
	
	public static enum Type {
		BEGIN,
		END,
		SUCCESS,
		ERROR
	}
}
