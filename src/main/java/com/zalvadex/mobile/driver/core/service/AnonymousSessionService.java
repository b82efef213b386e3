/*
 * Contract for one anonymous charging session, which can be started, queried by station id, read
 * back and cleared.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.driver.core.model.AnonymousSession;

public interface AnonymousSessionService {
    /**
     * Argument order here is token first, unlike the AnonymousSession constructor.
     */
    void startAnonymousSession(String token, Long sessionId, Long stationId);
    void clearAnonymousSession();
    boolean hasSessionForId(Long stationId);
    AnonymousSession getAnonymousSession();

    boolean hasAnonymousSession();
}
