package com.cardinalcommerce.a;

import com.cardinalcommerce.internal.EventLogger;

/** Event log of the native challenge view: getInstance() is the shared instance, log(..) records one
 * entry in the challenge screen's one log (EventLogger). */
public final class NativeChallengeLog {
    private static final NativeChallengeLog instance = new NativeChallengeLog();

    public static NativeChallengeLog getInstance() {
        return instance;
    }

    /** Records an event of the given screen; a non-null error makes it an error entry. */
    public void log(String screen, String detail, String error) {
        EventLogger.getInstance().log(screen, detail, error);
    }
}
