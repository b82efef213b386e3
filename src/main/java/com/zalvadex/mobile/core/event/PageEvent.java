/*
 * Adds no members to Event and leaves the handler type open.
 */
package com.zalvadex.mobile.core.event;

public class PageEvent<Handler> extends Event<Handler> {
	
}
