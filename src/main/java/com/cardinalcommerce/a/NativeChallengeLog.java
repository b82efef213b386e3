package com.cardinalcommerce.a;

import com.cardinalcommerce.internal.EventLogger;

/** Event log of the native challenge view under its short names: g() is the shared instance, h(..) records one
 * entry in the challenge screen's one log (EventLogger). */
public final class NativeChallengeLog {
    private static final NativeChallengeLog instance = new NativeChallengeLog();

    public static NativeChallengeLog g() {
        return instance;
    }

    /** Records an event of the given screen; a non-null error makes it an error entry. */
    public void h(String screen, String detail, String error) {
        EventLogger.getInstance().log(screen, detail, error);
    }
}
