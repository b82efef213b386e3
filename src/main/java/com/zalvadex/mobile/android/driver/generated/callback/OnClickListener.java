/*
 * View click listener that carries a fixed integer position and, on each click, hands that
 * position to the supplied Listener, so one Listener can serve several views told apart by
 * position.
 */
package com.zalvadex.mobile.android.driver.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final Listener listener;
    public final int position;

    public interface Listener {
        void onItemClicked(int position);
    }

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener.onItemClicked(this.position);
    }
}
