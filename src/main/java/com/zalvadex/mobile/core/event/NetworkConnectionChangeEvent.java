package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.NetworkConnectionType;

public class NetworkConnectionChangeEvent extends Event<Object> {
	
	public final NetworkConnectionType type;
	
	public NetworkConnectionChangeEvent(NetworkConnectionType type) {
		this.type = type;
	}
}
