package com.zalvadex.mobile.core.event;

/**
 * Published after a preference has been written; values are the stored ones, of the preference's
 * own type (String, Set, Integer, Boolean...).
 */
public class PreferenceChangeEvent extends Event<Object> {
	
	public final Object oldValue;
	public final String key;
	public final Object newValue;
	
	public PreferenceChangeEvent(Object oldValue, String key, Object newValue) {
		this.oldValue = oldValue;
		this.key = key;
		this.newValue = newValue;
	}
}
