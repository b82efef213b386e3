/*
 * Keeps one anonymous session in memory and mirrors it in a private SharedPreferences file named
 * after this class. Starting a session caches it and writes its id, station id and token. Reading
 * rebuilds the session from preferences the first time it is requested. Clearing drops the cached
 * copy and wipes the whole preferences file.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvadex.mobile.driver.core.model.AnonymousSession;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

public class AndroidAnonymousSessionService implements AnonymousSessionService {

    /**
     * Key under which write stores the session's sessionId value and read reads it back.
     */
    private static final String SOCKET_ID = "socketId";
    private static final String STATION_ID = "stationId";
    private static final String UUID = "uuid";

    Context context;

    SharedPreferences prefs;

    AnonymousSession anonymousSession;

    public AndroidAnonymousSessionService(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(AndroidAnonymousSessionService.class.getName(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean hasAnonymousSession() {
        // True if a session is cached, or if a marker boolean keyed by the AnonymousSession class
        // name exists in preferences. Only write sets that marker.
        return anonymousSession != null || prefs.contains(AnonymousSession.class.getName());
    }

    @Override
    public AnonymousSession getAnonymousSession() {
        if (anonymousSession == null) {
            anonymousSession = read();
        }
        return anonymousSession;
    }

    @Override
    public void startAnonymousSession(String sessionToken, Long sessionId, Long stationId) {
        AnonymousSession newSession = new AnonymousSession(sessionId,stationId,sessionToken);
        anonymousSession = newSession;
        write(newSession);
    }

    @Override
    public void clearAnonymousSession() {
        anonymousSession = null;
        // Clearing the whole file also removes the marker, so hasAnonymousSession becomes false.
        prefs.edit().clear().apply();
    }

    @Override
    public boolean hasSessionForId(Long sessionId) {
        // hasAnonymousSession is checked first, so getAnonymousSession is only reached when a
        // cached or stored session exists.
        return hasAnonymousSession() && getAnonymousSession().sessionId.equals(sessionId);
    }

    private AnonymousSession read() {
        if (!prefs.contains(AnonymousSession.class.getName())) {
            return null;
        }
        // Missing id entries default to -1, and a missing token defaults to null.
        Long sessionId = prefs.getLong(SOCKET_ID,-1);
        Long stationId = prefs.getLong(STATION_ID,-1);
        String sessionToken = prefs.getString(UUID,null);
        return new AnonymousSession(sessionId,stationId,sessionToken);
    }

    private void write(AnonymousSession anonymousSession) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AnonymousSession.class.getName(),true);
        editor.putLong(SOCKET_ID,anonymousSession.sessionId);
        editor.putLong(STATION_ID,anonymousSession.stationId);
        editor.putString(UUID,anonymousSession.sessionToken);
        // commit writes synchronously, unlike the apply used when clearing, so the stored copy
        // exists before startAnonymousSession returns.
        editor.commit();
    }
}
