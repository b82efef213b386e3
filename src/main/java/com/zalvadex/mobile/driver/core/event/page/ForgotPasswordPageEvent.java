/*
 * Page event with no payload; receivers react only to its type.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class ForgotPasswordPageEvent extends PageEvent<Object> {
}
