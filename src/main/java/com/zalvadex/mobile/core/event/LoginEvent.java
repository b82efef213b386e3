/*
 * Event reporting a login outcome, pairing a LoginStatus with the related user, both fixed at
 * construction.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;

public class LoginEvent extends Event<Object> {
	
	public final LoginStatus status;
	public final SimpleUserDto user;
	
	public LoginEvent(LoginStatus status, SimpleUserDto user) {
		this.status = status;
		this.user = user;
	}
}
