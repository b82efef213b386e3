/*
 * Packages a deferred call on an activity as a Runnable. The constructor captures an activity, a
 * payload and a kind tag, and run later casts both to the types that kind needs. Kinds 0 and 1
 * target payment pages. Kinds 2 through 8, and any higher or negative kind, target
 * StationSocketPageActivity.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.braintreepayments.api.DropInResult;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.core.model.api.BillingChargingEstimation;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingPending3dsDataDto;
import com.zalvadex.mobile.core.model.api.message.AsyncOperationErrorMessage;
import com.zalvadex.mobile.core.model.api.message.AutoChargeEnrollmentStatusRejectMessage;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent;
import com.zalvadex.mobile.driver.core.event.state.SocketChargingStateEvent;

public final class ActivityEventRunnable implements Runnable {
    public final ApiAwareActionBarActivity activity;
    /**
     * Payload whose type depends on kind, for example a BillingCardDto for 0 or a DropInResult for
     * 1.
     */
    public final Object value;
    public final int kind;

    public ActivityEventRunnable(ApiAwareActionBarActivity activity, Object value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        // A kind paired with the wrong activity or payload throws ClassCastException inside run,
        // on whichever thread executes it.
        switch (kind) {
            case 0:
                ((MonerisPaymentMethodPageActivity) activity).returnBillingCardResult((BillingCardDto) value);
                return;
            case 1:
                ((PaymentMethodsPageActivity) activity).onDropInResult((DropInResult) value);
                return;
            case 2:
                ((StationSocketPageActivity) activity).getAutoChargeDialogs().showError(((AutoChargeEnrollmentStatusRejectMessage) value).getErrorType());
                return;
            case 3:
                ((StationSocketPageActivity) activity).proceedAdyen3ds((BillingPending3dsDataDto) value);
                return;
            case 4:
                ((StationSocketPageActivity) activity).handleChargingStateEvent((SocketChargingStateEvent) value);
                return;
            case 5:
                ((StationSocketPageActivity) activity).applyChargingEstimation((BillingChargingEstimation) value);
                return;
            case 6:
                ((StationSocketPageActivity) activity).showOperationError((AsyncOperationErrorMessage) value);
                return;
            case 7:
                ((StationSocketPageActivity) activity).applyStationSocketUpdate((StationSocketDto) value);
                return;
            case 8:
                ((StationSocketPageActivity) activity).updateChargingEstimation(((StationServiceEvent) value).estimation);
                return;
            // Any kind outside 0 to 8 lands here and unboxes value as an Integer, so a null value
            // throws NullPointerException.
            default:
                ((StationSocketPageActivity) activity).showExternalCoupon((Integer) value);
                return;
        }
    }
}
