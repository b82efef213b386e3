/*
 * A single listener class that serves both socket and speed checkboxes and forwards each change to
 * FilterPageActivity. For socket boxes the kind number picks the handler.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import com.zalvadex.mobile.android.driver.view.SocketCheckBox;
import com.zalvadex.mobile.android.driver.view.SpeedCheckBox;

public final class SocketSpeedCheckedChangeListener implements SpeedCheckBox.OnCheckedChangeListener, SocketCheckBox.OnCheckedChangeListener {
    public final int kind;
    public final FilterPageActivity activity;

    public SocketSpeedCheckedChangeListener(FilterPageActivity filterPageActivity, int kind) {
        this.kind = kind;
        this.activity = filterPageActivity;
    }

    @Override
    public final void onCheckedChanged(SocketCheckBox socketCheckBox, boolean isChecked) {
        // Only kind 1 reaches the Tesla adapter handler; 0 and every other value go to the
        // socket-type handler.
        switch (this.kind) {
            default:
                this.activity.onSocketTypeChecked(socketCheckBox, isChecked);
                return;
            case 1:
                this.activity.onTeslaAdapterChecked(socketCheckBox, isChecked);
                return;
        }
    }

    @Override
    public final void onCheckedChanged(SpeedCheckBox speedCheckBox, boolean isChecked) {
        // Speed changes ignore kind and always go to the charging-speed handler.
        this.activity.onChargingSpeedChecked(speedCheckBox, isChecked);
    }
}
