package com.zalvadex.mobile.android.paymentMethods.adyen;

import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-time payment variant: the card the drop-in collects goes back to the one-time payment dialog
 * as the drop-in result, and the dialog starts the charge with it. The dialog puts the request data
 * in the static fields before the drop-in opens.
 */
public class AdyenOtpDropInService extends AdyenDropInService {

    public static BillingCardDto billingCardDto;
    public static Long socketId;
    public static String couponCode;

    /**
     * The 3DS action data the start of the charge answered with, or null when the start ended
     * without one.
     */
    public static volatile String redirectResult;

    public static void deliverRedirectResult(String threeDSActionData) {
        redirectResult = threeDSActionData;
    }

    @Override
    public final DropInServiceResult makePaymentsCall(JSONObject jsonObject) {
        try {
            if (jsonObject.has("paymentMethod")) {
                redirectResult = null;
                return new DropInServiceResult.Finished(jsonObject.getJSONObject("paymentMethod").toString());
            }
            return new DropInServiceResult.Error("", "No payment method was found", false);
        } catch (JSONException e) {
            return new DropInServiceResult.Error("Malformed response", e.getLocalizedMessage(), false);
        }
    }

    @Override
    public final void finishPayment() {
        // The charge is started by the one-time payment dialog, nothing to do here
    }
}
