/*
 * Immutable holder for an anonymous session's id, token and station.
 */
package com.zalvadex.mobile.driver.core.model;

public class AnonymousSession {
    public final Long sessionId;
    public final String sessionToken;
    public final Long stationId;

    /**
     * Argument order is sessionId, stationId, then token, which is stored as sessionToken.
     */
    public AnonymousSession(Long sessionId, Long stationId, String token) {
        this.sessionId = sessionId;
        this.sessionToken = token;
        this.stationId = stationId;
    }
}
