/*
 * Forwards a click on the queue status screen to one of two static StatusQueueFragment handlers,
 * passing both the fragment and the clicked view.
 */
package com.zalvadex.mobile.android.driver.fragment.queue;

import android.view.View;

public final class StatusQueueClickListener implements View.OnClickListener {
    public final int kind;
    public final StatusQueueFragment fragment;

    public StatusQueueClickListener(StatusQueueFragment statusQueueFragment, int i) {
        this.kind = i;
        this.fragment = statusQueueFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 means cancel; kind 1 or any other value goes to the stay handler.
        if (this.kind != 0) {
            StatusQueueFragment.handleStayClick(this.fragment, view);
        } else {
            StatusQueueFragment.handleCancelClick(this.fragment, view);
        }
    }
}
