/*
 * Page event that names a station and a socket by id, plus a connected flag that starts false and
 * callers may set.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class StationSocketPageEvent extends PageEvent<Object> {

    public final Long stationId;

    public final Long socketId;

    public boolean connected = false;

    public StationSocketPageEvent(Long stationId, Long socketId) {
        this.stationId = stationId;
        this.socketId = socketId;
    }
}
