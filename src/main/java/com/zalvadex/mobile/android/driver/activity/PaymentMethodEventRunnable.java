/*
 * Runnable that shows a payment method service error on PaymentMethodsPageActivity. It passes the
 * captured event and display factory so the handler can read the error and present it.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent;

public final class PaymentMethodEventRunnable implements Runnable {
    public final PaymentMethodServiceEvent event;
    public final PaymentMethodsPageActivity activity;
    public final ApplicationDisplayFactory factory;
    public final int kind;

    public PaymentMethodEventRunnable(PaymentMethodsPageActivity activity, PaymentMethodServiceEvent event, ApplicationDisplayFactory factory, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.event = event;
        this.factory = factory;
    }

    @Override
    public final void run() {
        // Kind 0 takes the consent-or-find error path; any other kind reports the event as an
        // update failure.
        switch (kind) {
            case 0:
                activity.showConsentOrFindError(event, factory);
                return;
            default:
                activity.showUpdateError(event, factory);
        }
    }
}
