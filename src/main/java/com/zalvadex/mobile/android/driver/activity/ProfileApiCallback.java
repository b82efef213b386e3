/*
 * API callback for the profile page. Errors always go to showCustomerDetailUpdateError whatever
 * the route, while successes are dispatched by route index and cast to the type each handler
 * needs.
 */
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

    @Override
    public final void onError(final com.zalvadex.mobile.core.model.api.error.ErrorType type, final java.lang.String message) {
        this.activity.showCustomerDetailUpdateError(type, message);
    }

    @Override
    public final void onSuccess(final java.lang.Object oCustomerDjango) {
        // The route must match the request that was made, because the casts differ: routes 1 and 2
        // expect a CustomerDetailDto and any index other than 0, 1 or 2 expects a Map. A mismatch
        // throws ClassCastException.
        switch (this.routeIndex) {
            case 0: {
                this.activity.showDeleteAccountSuccessMessage(oCustomerDjango);
                return;
            }
            case 1: {
                // Route 1 stores the DTO on the activity first and then renders the fields without
                // passing an argument.
                this.activity.customerDetailDto = (com.zalvadex.mobile.core.model.api.user.CustomerDetailDto) oCustomerDjango;
                this.activity.renderCustomerDetailFields();
                return;
            }
            case 2: {
                this.activity.updateCustomerDetail((com.zalvadex.mobile.core.model.api.user.CustomerDetailDto) oCustomerDjango);
                return;
            }
            default: {
                this.activity.onTaxOfficeCodesLoaded((java.util.Map) oCustomerDjango);
                return;
            }
        }
    }
}
