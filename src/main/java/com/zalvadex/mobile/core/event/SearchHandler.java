/*
 * Callback interface for SearchEvent delivery, whose event argument is annotated non-null.
 */
package com.zalvadex.mobile.core.event;

import org.jetbrains.annotations.NotNull;

public interface SearchHandler {
	public void onSearch(@NotNull SearchEvent event);
}
