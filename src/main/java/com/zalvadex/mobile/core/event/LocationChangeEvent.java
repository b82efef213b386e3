/*
 * Event carrying a new location, which cannot be reassigned after construction.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.LocationDto;

public class LocationChangeEvent extends Event<Object> {
	
	public final LocationDto location;
	
	public LocationChangeEvent(LocationDto location) {
		this.location = location;
	}
}
