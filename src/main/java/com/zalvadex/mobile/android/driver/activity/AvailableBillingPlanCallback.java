/*
 * Reports the outcome of a plan subscription request back to
 * AvailableBillingPlanSubscriptionActivity. It passes along the display factory captured at
 * construction so the handler can update the UI.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

public final class AvailableBillingPlanCallback implements SimpleApiCallback.OnError, SimpleApiCallback.OnSuccess {
    public final ApplicationDisplayFactory factory;
    public final AvailableBillingPlanSubscriptionActivity activity;
    public final int kind;

    public AvailableBillingPlanCallback(AvailableBillingPlanSubscriptionActivity activity, ApplicationDisplayFactory factory, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.factory = factory;
    }

    @Override
    public final void onError(ErrorType type, String message) {
        // Errors route kind 0 to the swap handler and any other kind to the add handler.
        switch (kind) {
            case 0:
                activity.handleSwapError(factory, type, message);
                return;
            default:
                activity.handleAddError(factory, type, message);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // The success side tests for 1 instead: kind 1 reaches handleSwapSuccess, and any other
        // kind, 0 included, reaches handleAddSuccess.
        switch (kind) {
            case 1:
                activity.handleSwapSuccess(factory, result);
                return;
            default:
                activity.handleAddSuccess(factory, result);
        }
    }
}
