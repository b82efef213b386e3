package com.solretix.a;

import com.solretix.core.EventLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Event log of the native challenge view: g() is the shared instance, h(..) records one entry. */
public final class setTextMetricsParams {
    private static final setTextMetricsParams instance = new setTextMetricsParams();
    public final List<EventLog> events = new ArrayList<>();

    public static setTextMetricsParams g() {
        return instance;
    }

    /** Records an event of the given screen; a non-null error makes it an error entry. */
    public synchronized void h(String screen, String detail, String error) {
        EventLog log = new EventLog();
        log.event = screen;
        log.detail = detail;
        log.hasEvent = error != null;
        log.error = error;
        log.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        events.add(log);
    }
}
