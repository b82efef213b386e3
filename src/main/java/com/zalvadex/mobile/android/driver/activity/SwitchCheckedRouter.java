/*
 * Serves two unrelated callbacks through one class. Switch changes always act on a
 * ProfilePageActivity owner and ignore the route index, while a received token goes to a service
 * owner whose type the route index decides.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Routing listener for switch changes and received tokens; the token target is chosen by route index. */
public final class SwitchCheckedRouter
        implements com.rey.material.widget.Switch.OnCheckedChangeListener,
                   com.zalvadex.mobile.core.service.TokenService.OnTokenReceivedListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final java.lang.Object owner;
    /**
     * Gates shipping container visibility in the switch callback, and is the boolean argument
     * passed along with the token in the token callback.
     */
    public final boolean flag;

    public SwitchCheckedRouter(final java.lang.Object owner, final int routeIndex, final boolean flag) {
        this.routeIndex = routeIndex;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onCheckedChanged(final com.rey.material.widget.Switch s, final boolean isChecked) {
        com.zalvadex.mobile.android.driver.activity.ProfilePageActivity activity = (com.zalvadex.mobile.android.driver.activity.ProfilePageActivity) this.owner;
        // Shipping address rules become mandatory only when the switch is off and the
        // configuration requires a shipping address.
        activity.updateShippingAddressValidationRules(!isChecked && activity.configurationManager.isShippingAddressMandatory());
        // The container is visible only when the switch is off and flag is true; a checked switch,
        // or flag false, hides it with GONE.
        activity.shippingAddressContainer.setVisibility(isChecked || !this.flag ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public final void onReceived(final java.lang.String jwtAuthorization) {
        // Route 1 needs an InitialLoadingService owner; any other route needs an
        // AuthenticationService, which takes the flag first and the token second.
        switch (this.routeIndex) {
            case 1: {
                ((com.zalvadex.mobile.android.driver.service.InitialLoadingService) this.owner).loadInitialData(jwtAuthorization, this.flag);
                return;
            }
            default: {
                ((com.zalvadex.mobile.core.service.AuthenticationService) this.owner).logoutWithToken(this.flag, jwtAuthorization);
                return;
            }
        }
    }
}
