/*
 * Event subclass fixed to an Object payload type; it adds no members of its own.
 */
package com.zalvadex.mobile.core.event.service;

import com.zalvadex.mobile.core.event.Event;

public class WebSocketEvent extends Event<Object> {

}
