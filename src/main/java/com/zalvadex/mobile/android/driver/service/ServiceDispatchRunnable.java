/*
 * Bundles an int kind, a target and an argument into one Runnable, so three different deferred
 * actions share a class and run later when run() is invoked. Target and argument are cast
 * according to kind, so a mismatched pair throws ClassCastException only at run time.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.PushNotificationEvent;
import com.zalvadex.mobile.core.model.ChargeEndViewModel;

public final class ServiceDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ServiceDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // kind selects which target method receives the argument
        switch (this.kind) {
            // Delegates to the static runPoll, passing the target as the poll callback and the
            // argument as its ZalvadexCallback.
            case 0:
                BalancePollCallback.runPoll((BalancePollCallback) this.target, (ZalvadexCallback) this.argument);
                return;
            // Only the event's message field reaches the snackbar; the rest of the
            // PushNotificationEvent is ignored.
            case 1:
                ((NavigatorService) this.target).showNotificationSnackbar(((PushNotificationEvent) this.argument).message);
                return;
            // Any kind other than 0 or 1 falls through here and shows the charge-end dialog.
            default:
                ((NavigatorService) this.target).showChargeEndDialog((ChargeEndViewModel) this.argument);
                return;
        }
    }
}
