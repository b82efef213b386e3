package com.zalvadex.mobile.core.event.lifecycle;

/**
 * This interface implemented by classes with custom lifecycle,
 * which should send their status with each notification.<br>
 * <br>
 * Currently not implementing this would lead to fall back to the
 * standard Android classes.
 */
public interface LifecycleObject {
	/**
	 * Returning false makes AliveObjectFilter reject events for this subscriber.
	 */
	boolean isAlive();
}
