/*
 * Lets one object serve AccountPageActivity as both the auto-charge switch listener and the
 * success callback of an API call, forwarding each event straight to the activity.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.rey.material.widget.Switch;

public final class AccountSwitchListener implements Switch.OnCheckedChangeListener, SimpleApiCallback.OnSuccess {
    public final AccountPageActivity activity;

    public AccountSwitchListener(AccountPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(Switch view, boolean checked) {
        activity.onAutoChargeToggled(view, checked);
    }

    @Override
    public final void onSuccess(Object result) {
        // Casting to Void means only a null result passes; any other object throws
        // ClassCastException.
        activity.onAccountDataFetched((Void) result);
    }
}
