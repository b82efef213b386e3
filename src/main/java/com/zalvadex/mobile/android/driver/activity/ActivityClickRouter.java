/*
 * Click listener that ties one instance to one of three activities. The route index picks the
 * handler and the type the stored activity is cast to, so the activity and index given to the
 * constructor must match.
 */
package com.zalvadex.mobile.android.driver.activity;

/** Routing listener that forwards view clicks to an activity handler chosen by route index. */
public final class ActivityClickRouter
        implements android.view.View.OnClickListener {

    /** Selects the handler this instance forwards to. */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.core.inject.InjectedActivity activity;

    public ActivityClickRouter(final com.zalvadex.mobile.android.core.inject.InjectedActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // Any index besides 0 and 1, negatives included, takes the default branch, so the activity
        // must then be a ProfilePageActivity or the cast throws ClassCastException.
        switch (this.routeIndex) {
            case 0: {
                ((CalendarActivity) this.activity).requestReservationTerm(view);
                return;
            }
            case 1: {
                ((PaymentMethodsPageActivity) this.activity).handleNewPaymentClick(view);
                return;
            }
            default: {
                ((ProfilePageActivity) this.activity).showDeleteMyAccountDialog();
                return;
            }
        }
    }
}
