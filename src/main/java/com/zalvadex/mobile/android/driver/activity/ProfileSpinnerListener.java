/*
 * Spinner listener for the profile page's country choices. Routes 0 and 1 pass only the selected
 * position to the billing or shipping handler, and every other route ignores the selection details
 * and refreshes the B2B country container.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Spinner listener that forwards selections to a profile handler chosen by route index. */
public final class ProfileSpinnerListener
        implements com.zalvadex.mobile.android.core.view.ValidatedSpinner.OnItemSelectedListener {

    /**
     * Fixed per instance, so one listener is needed per spinner; for example, index 2 and index 9
     * both refresh the container.
     */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.ProfilePageActivity activity;

    public ProfileSpinnerListener(final com.zalvadex.mobile.android.driver.activity.ProfilePageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final com.zalvadex.mobile.android.core.view.ValidatedSpinner spinner, final android.view.View view, final int position, final long id) {
        switch (this.routeIndex) {
            case 0: {
                this.activity.onBillingCountrySelected(position);
                return;
            }
            case 1: {
                this.activity.onShippingCountrySelected(position);
                return;
            }
            default: {
                this.activity.updateB2bCountrySelectionContainer();
                return;
            }
        }
    }
}
