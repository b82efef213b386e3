package com.zalvadex.mobile.android.driver.activity;

/** API callback that forwards profile responses to a handler chosen by route index. */
public final class ProfileApiCallback
        implements com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnError {

    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.ProfilePageActivity activity;

    public ProfileApiCallback(final com.zalvadex.mobile.android.driver.activity.ProfilePageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    /**
     * Errors go to the same handler whatever the route index.
     */
    @Override
    public final void onError(final com.zalvadex.mobile.core.model.api.error.ErrorType type, final java.lang.String message) {
        com.zalvadex.mobile.android.driver.activity.ProfilePageActivity.showErrorForType(
                (com.zalvadex.mobile.android.driver.activity.ProfilePageActivity) this.activity, type, message);
    }

    /**
     * The response type must match the route. Route 0 passes it uncast, 1 and 2 need a
     * CustomerDetailDto, and any other index needs a Map, or the cast throws ClassCastException.
     */
    @Override
    public final void onSuccess(final java.lang.Object oCustomerDjango) {
        switch (this.routeIndex) {
            case 0: {
                com.zalvadex.mobile.android.driver.activity.ProfilePageActivity.onDeleteAccountSuccess(
                        (com.zalvadex.mobile.android.driver.activity.ProfilePageActivity) this.activity, oCustomerDjango);
                return;
            }
            // Routes 1 and 2 take the same type but reach different handlers, so swapping the
            // index changes behaviour without any type error.
            case 1: {
                com.zalvadex.mobile.android.driver.activity.ProfilePageActivity.onCustomerDetailLoaded(
                        (com.zalvadex.mobile.android.driver.activity.ProfilePageActivity) this.activity, (com.zalvadex.mobile.core.model.api.user.CustomerDetailDto) oCustomerDjango);
                return;
            }
            case 2: {
                com.zalvadex.mobile.android.driver.activity.ProfilePageActivity.applyCustomerDetailUpdate(
                        (com.zalvadex.mobile.android.driver.activity.ProfilePageActivity) this.activity, (com.zalvadex.mobile.core.model.api.user.CustomerDetailDto) oCustomerDjango);
                return;
            }
            default: {
                com.zalvadex.mobile.android.driver.activity.ProfilePageActivity.populateTaxOffices(
                        (com.zalvadex.mobile.android.driver.activity.ProfilePageActivity) this.activity, (java.util.Map) oCustomerDjango);
                return;
            }
        }
    }
}
