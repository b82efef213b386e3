/*
 * Event delivering a SearchResult to SearchHandler listeners, with the result fixed at
 * construction.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.core.model.SearchResult;

public class SearchEvent extends Event<SearchHandler> {
	public final SearchResult result;
	
	public SearchEvent(SearchResult result) {
		this.result = result;
	}
}
