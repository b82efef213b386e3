/*
 * Page event carrying a token string, stored unchanged for whoever handles the event.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class ResetPasswordPageEvent extends PageEvent<Object> {

    public final String token;

    public ResetPasswordPageEvent(String token) {
        this.token = token;
    }
}
