/*
 * Routes a compound button's checked-state change to one of four FilterPageActivity handlers. The
 * kind number fixed at construction picks the handler, so one listener class can serve several
 * filter toggles.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import android.widget.CompoundButton;

public final class FilterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final FilterPageActivity activity;

    public FilterCheckedChangeListener(FilterPageActivity filterPageActivity, int kind) {
        this.kind = kind;
        this.activity = filterPageActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kinds 0, 1 and 2 each pick a fixed handler. Any other value, negative ones included,
        // falls to the access-level handler, so no kind goes unhandled.
        switch (this.kind) {
            case 0:
                this.activity.onThirdPartyChecked(compoundButton, isChecked);
                return;
            case 1:
                this.activity.onAvailableOnlyChecked(compoundButton, isChecked);
                return;
            case 2:
                this.activity.onShowTrafficChecked(compoundButton, isChecked);
                return;
            default:
                this.activity.onAccessLevelChecked(compoundButton, isChecked);
                return;
        }
    }
}
