/*
 * Adds no fields to PageEvent, so only its class identifies this page event.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class AccountPageEvent extends PageEvent<Object> {
}
