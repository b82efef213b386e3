/*
 * Forwards a click on the queue success screen to a static SuccessQueueFragment handler, together
 * with the queue status given when the listener was built.
 */
package com.zalvadex.mobile.android.driver.fragment.queue;

import android.view.View;

import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto;

public final class SuccessQueueClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Final and set once, so every click passes this same status object.
     */
    public final SiteChargingQueueStatusDto dto;
    public final SuccessQueueFragment fragment;

    public SuccessQueueClickListener(SuccessQueueFragment successQueueFragment, SiteChargingQueueStatusDto siteChargingQueueStatusDto, int i) {
        this.kind = i;
        this.fragment = successQueueFragment;
        this.dto = siteChargingQueueStatusDto;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls the go-to-charger handler; any other value, not just 1, calls queue accept.
        if (this.kind != 0) {
            SuccessQueueFragment.onQueueAcceptClick(this.fragment, this.dto, view);
        } else {
            SuccessQueueFragment.onGoToChargerClick(this.fragment, this.dto, view);
        }
    }
}
