package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

/**
 * Opens the report-issue page, for the station in stationId when one is given.
 */
public class ReportIssuePageEvent extends PageEvent<Object> {
    public Long stationId;
}
