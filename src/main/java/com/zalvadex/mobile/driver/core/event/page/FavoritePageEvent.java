/*
 * Page event with no fields; only its class tells handlers apart.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class FavoritePageEvent extends PageEvent<Object> {
}
