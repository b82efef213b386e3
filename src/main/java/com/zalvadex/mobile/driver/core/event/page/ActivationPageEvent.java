/*
 * Marker page event with no fields, typed on itself through PageEvent's parameter.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class ActivationPageEvent extends PageEvent<ActivationPageEvent> {
}
