/*
 * Page event that names one wallet by id, stored exactly as given, including null.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class MemberWalletPageEvent extends PageEvent<Object> {

    public final Long walletId;

    public MemberWalletPageEvent(Long walletId) {
        this.walletId = walletId;
    }
}
