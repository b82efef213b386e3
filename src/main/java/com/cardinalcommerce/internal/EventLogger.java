package com.cardinalcommerce.internal;

import com.cardinalcommerce.core.EventLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Event log of the challenge screen: one shared instance that records each event. */
public final class EventLogger {
    private static final EventLogger instance = new EventLogger();
    public final List<EventLog> events = new ArrayList<>();

    public static EventLogger getInstance() {
        return instance;
    }

    /** Records an event of the given screen; a non-null error makes it an error entry. */
    public synchronized void log(String screen, String detail, String error) {
        EventLog log = new EventLog();
        log.event = screen;
        log.detail = detail;
        log.isError = error != null;
        log.error = error;
        log.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        events.add(log);
    }
}
