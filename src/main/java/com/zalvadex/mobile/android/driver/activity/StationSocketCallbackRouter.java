/*
 * Lets the station socket page answer nine callback interfaces with a single object. Only
 * onConfirm and onSuccess look at the route index; the other methods behave the same for every
 * instance. Errors from auto-charge enrolment come back through onError, because onStartEnroll
 * registers this object as the error handler of the request it starts.
 */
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
     * Read only by onConfirm, which tests 0, and by onSuccess, which tests 5; other values take
     * each method's default.
     */
    public final int routeIndex;
    public final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity;

    public StationSocketCallbackRouter(final com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity activity, final int routeIndex) {
        this.routeIndex = routeIndex;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        switch (this.routeIndex) {
            case 0: {
                this.activity.getSocketChargingState().cancelSocketReservation(false);
                return;
            }
            default: {
                // For any route but 0, a missing charging state turns confirmation into a no-op
                // instead of a cancel with true.
                if (this.activity.getSocketChargingState() != null) {
                    this.activity.getSocketChargingState().cancelSocketReservation(true);
                }
                return;
            }
        }
    }

    @Override
    public final void onCancel() {
        this.activity.resetCarPosition();
    }

    @Override
    public final void onError(final com.zalvadex.mobile.core.model.api.error.ErrorType type, final java.lang.String message) {
        // Only the error type reaches the auto-charge dialogs; the message is dropped.
        this.activity.getAutoChargeDialogs().showError(type);
    }

    @Override
    public final void onDataCollected(final com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto dto, final java.lang.String email) {
        // With a charging state, the one-time payment starts at once. Without one, settings are
        // opened and the card and the second value are kept on the activity as pending anonymous
        // card and pending coupon code.
        if (this.activity.getSocketChargingState() != null) {
            this.activity.getSocketChargingState().oneTimePaymentStartCharge(dto, email);
        } else {
            this.activity.systemServiceLocator.getApplicationDisplayFactory().openSettings(this.activity);
            this.activity.setPendingAnonymousCard(dto);
            this.activity.setPendingCouponCode(email);
        }
    }

    @Override
    public final void onSuccess(final java.lang.Object arg) {
        switch (this.routeIndex) {
            case 5: {
                // Route 5 treats the result as a String and opens the price details page built
                // from it; a result that is not a String throws ClassCastException.
                this.activity.startActivity(WebInfoPageActivity.getPriceMoreDetailsIntent(this.activity, (java.lang.String) arg));
                return;
            }
            default: {
                this.activity.renderSocketInfo();
                return;
            }
        }
    }

    @Override
    public final void onCardReady(final com.stripe.android.model.PaymentMethodCreateParams.Card card) {
        this.activity.applicationServiceLocator.getStripeGatewayService().createPaymentMethod(this.activity, card);
    }

    @Override
    public final void onStartEnroll() {
        // The callback is bound to the activity and takes this object as its error listener, so
        // failures surface through onError above.
        this.activity.getSocketChargingState().enrollAutoCharge(
                new com.zalvadex.mobile.core.service.SimpleApiCallback<java.lang.Boolean>(this.activity).error(this));
    }

    @Override
    public final void onComplete() {
        // Skips hiding the progress when the service locator is still null.
        if (this.activity.systemServiceLocator != null) {
            this.activity.systemServiceLocator.getApplicationDisplayFactory().hideProgress();
        }
    }

    @Override
    public final void onExternalCouponCheck(final java.lang.Integer couponCount) {
        // Runs the event runnable synchronously on the calling thread with route 9 and the coupon
        // count.
        new ActivityEventRunnable(this.activity, couponCount, 9).run();
    }
}
