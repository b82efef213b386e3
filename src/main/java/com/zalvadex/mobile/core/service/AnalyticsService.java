package com.zalvadex.mobile.core.service;

/**
 * Analytics of the pages shown: an implementation subscribes to the event bus and logs the page
 * events it receives, so it needs no members of its own.
 */
public interface AnalyticsService {
}
