/*
 * Drop-in service for customer registration: the card from the drop-in is set on the registration
 * form and the whole registration is submitted in one blocking call. A 3DS action in the result
 * goes back to the drop-in. Detail calls use the parent's 3DS handling, and a completed 3DS flow
 * runs the registration service's post3dsRegister step.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen;

import com.adyen.checkout.components.model.payments.response.Action;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AdyenRegisterDropInService extends AdyenDropInService {

    /**
     * Filled in onCreate by the application component; makePaymentsCall and finishPayment both
     * dereference it.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator driverServiceLocator;

    @Override
    public final DropInServiceResult makeDetailsCall(JSONObject jsonObject) {
        return super.makeDetailsCall(jsonObject);
    }

    @Override
    @NotNull
    public final DropInServiceResult makePaymentsCall(@NotNull JSONObject jsonObject) {
        try {
            if (jsonObject.has("paymentMethod")) {
                String paymentMethodString = jsonObject.getJSONObject("paymentMethod").toString();
                InternalBillingCardDto internalBillingCardDto = AdyenGatewayService.buildBillingCard(this.getApplicationContext(), paymentMethodString);
                driverServiceLocator.getCustomerRegistrationService().getCustomerRegistrationFormDto().setBillingCardDto(internalBillingCardDto.toBillingCard(this.getApplicationContext()));
                CustomerRegistrationService.SyncRegisterResult result = driverServiceLocator.getCustomerRegistrationService().syncRegisterCustomer();
                // A 3DS action wins over an error type; when neither is set, the registration
                // counts as finished with an empty result.
                if (result.threeDsAction != null) {
                    Action a = Action.SERIALIZER.deserialize(new JSONObject(result.threeDsAction));
                    return new DropInServiceResult.Action(a);
                } else if (result.errorType != null) {
                    return createError(result.errorType);
                }

                return new DropInServiceResult.Finished("");
            }
            return new DropInServiceResult.Error("", "No payment method was found", false);
        } catch (JSONException e) {
            return new DropInServiceResult.Error("Malformed response", e.getLocalizedMessage(), false);
        }
    }

    @Override
    public final void finishPayment() {
        // Runs after the parent's 3DS success handling, to complete the registration that was
        // waiting on 3DS.
        driverServiceLocator.getCustomerRegistrationService().post3dsRegister();
    }

    @Override
    public final void onCreate() {
        // super.onCreate already injects the parent's fields; this second inject call, with this
        // class as the static type, fills driverServiceLocator.
        super.onCreate();
        ZalvadexApplication app = (ZalvadexApplication) getApplication();
        ZalvadexApplication.getComponent().inject(this);
    }

}
