/*
 * Page event with a mutable SearchResult that stays null until a caller assigns it.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;
import com.zalvadex.mobile.core.model.SearchResult;

public class FindStationPageEvent extends PageEvent<Object> {

    public SearchResult searchResult;
}
