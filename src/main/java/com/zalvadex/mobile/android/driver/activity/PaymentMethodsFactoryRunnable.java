/*
 * Runnable that drives the loading and success display of PaymentMethodsPageActivity through the
 * captured factory, choosing the step by kind.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

public final class PaymentMethodsFactoryRunnable implements Runnable {
    public final ApplicationDisplayFactory factory;
    public final PaymentMethodsPageActivity activity;
    public final int kind;

    public PaymentMethodsFactoryRunnable(PaymentMethodsPageActivity activity, ApplicationDisplayFactory factory, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.factory = factory;
    }

    @Override
    public final void run() {
        // Kind 0 sets the loading title and kind 1 the loading message. Kind 2, or any other
        // value, shows the update success, so a tag outside 0 and 1 also ends in the success
        // display.
        switch (kind) {
            case 0:
                activity.showLoadingTitle(factory);
                return;
            case 1:
                activity.showLoadingMessage(factory);
                return;
            default:
                activity.showUpdateSuccess(factory);
        }
    }
}
