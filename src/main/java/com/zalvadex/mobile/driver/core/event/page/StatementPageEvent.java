/*
 * Page event with no fields; only its class identifies it.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class StatementPageEvent extends PageEvent<Object> {
}
