package com.zalvadex.mobile.android.driver.activity;

/** Forwards dialog, payment and API callbacks to the station socket page; some targets are chosen by route index. */
public final class StationSocketCallbackRouter
        implements com.zalvadex.mobile.core.factory.ApplicationDisplayFactory.OnConfirmListener,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnError,
                   com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs.Callback,
                   com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs.CancelCallback,
                   com.zalvadex.mobile.android.paymentMethods.stripe.OnOtpStripCardReadyListener,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess,
                   com.zalvadex.mobile.core.service.SimpleApiCallback.OnComplete,
                   com.zalvadex.mobile.android.driver.widget.AutoChargeDialogs.Callback,
                   com.zalvadex.mobile.android.core.task.ExternalCouponCheckTask.SuccessListener {

    /**
     * Only onConfirm and onSuccess read this. Every other callback always goes to one fixed
     * handler.
     */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;

    public StationSocketCallbackRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    /**
     * Route 0 cancels the reservation from the current state, and any other index cancels the
     * socket reservation.
     */
    @Override
    public final void onConfirm() {
        switch (this.routeIndex) {
            case 0: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.cancelReservationFromState(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
                return;
            }
            default: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.cancelSocketReservation(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
                return;
            }
        }
    }

    /**
     * Resets the car position action regardless of route.
     */
    @Override
    public final void onCancel() {
        com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.resetCarPositionAction(
                (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
    }

    @Override
    public final void onError(final com.zalvadex.mobile.core.model.api.error.ErrorType type, final java.lang.String message) {
        com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.showAutoChargeError(
                (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, type, message);
    }

    /**
     * The collected card data and email start the pending one-time charge.
     */
    @Override
    public final void onDataCollected(final com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto dto, final java.lang.String email) {
        com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.startPendingOneTimeCharge(
                (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, dto, email);
    }

    /**
     * Route 5 expects a String. Every other route casts to Void, so its response must be null,
     * since any non-null value fails that cast.
     */
    @Override
    public final void onSuccess(final java.lang.Object arg) {
        switch (this.routeIndex) {
            case 5: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.openPriceDetails(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, (java.lang.String) arg);
                return;
            }
            default: {
                com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.refreshAfterEnroll(
                        (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity, (java.lang.Void) arg);
                return;
            }
        }
    }

    /**
     * Starts auto-charge enrollment for every route index.
     */
    @Override
    public final void onStartEnroll() {
        com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.enrollAutoChargeNow(
                (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
    }

    /**
     * Closes price details whatever the route index, so it also runs for instances whose success
     * path was not route 5.
     */
    @Override
    public final void onComplete() {
        com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity.closePriceDetails(
                (com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity) this.activity);
    }
}
