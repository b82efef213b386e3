package com.zalvadex.mobile.android.driver.activity;

/** Runnable that forwards to a payment page handler chosen by route index. */
public final class ApiAwareRunnableRouter
        implements java.lang.Runnable {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity activity;

    /**
     * Route 0 needs a MonerisPaymentMethodPageActivity and any other index a
     * PaymentMethodsPageActivity. The activity is cast only when run, so a mismatch throws
     * ClassCastException then.
     */
    public ApiAwareRunnableRouter(final com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.routeIndex) {
            case 0: {
                ((MonerisPaymentMethodPageActivity) this.activity).reloadPaymentGateway();
                return;
            }
            default: {
                ((PaymentMethodsPageActivity) this.activity).doPublishUpdateSuccess();
                return;
            }
        }
    }
}
