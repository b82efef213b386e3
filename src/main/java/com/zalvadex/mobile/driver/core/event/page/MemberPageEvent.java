/*
 * Page event that names a member by id. Without an argument, the id defaults to -1 rather than
 * null.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class MemberPageEvent extends PageEvent<Object> {

    public final Long memberId;

    public MemberPageEvent() {
        this.memberId = -1L;
    }

    public MemberPageEvent(Long memberId) {
        this.memberId = memberId;
    }
}
