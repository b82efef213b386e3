package com.zalvadex.mobile.android.paymentMethods.adyen;

import com.adyen.checkout.components.model.payments.response.Action;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.error.ErrorType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Drop-in service for adding or updating a saved card: it turns the drop-in's paymentMethod into a
 * billing card and sends it with a blocking update request. The reply is mapped to a 3DS action, a
 * finished result or an error. The parent's makeDetailsCall handles any 3DS that follows, and
 * finishPayment has no completion work.
 */
public class AdyenMethodDropInService extends AdyenDropInService {

    @Override
    @NotNull
    public final DropInServiceResult makePaymentsCall(@NotNull JSONObject jsonObject) {
        try {
            if (jsonObject.has("paymentMethod")) {
                String paymentMethodString = jsonObject.getJSONObject("paymentMethod").toString();
                InternalBillingCardDto internalBillingCardDto = AdyenGatewayService.buildBillingCard(this.getApplicationContext(), paymentMethodString);
                try {
                    PaymentMethodsApi paymentMethodsApi = serviceLocator.getApiService().getPaymentMethodsApi();
                    BillingCardDto billingCardDto = internalBillingCardDto.toBillingCard(this.getApplicationContext());
                    Response<ControllerResponse<BillingCardDto>> response = paymentMethodsApi.service.updateBillingCard(billingCardDto).execute();

                    boolean isSuccessful = response.isSuccessful();
                    ControllerResponse<BillingCardDto> body = response.body();

                    // Each check runs only if no error was found yet, so a null body is never
                    // dereferenced. The order is transport failure or empty body, then a failed
                    // body, then missing data.
                    DropInServiceResult.Error error = null;
                    if (!isSuccessful || body == null) {
                        error = createError(ErrorType.UNEXPECTED_ERROR);
                    }

                    if (error == null) {
                        if (!body.isSuccess()) {
                            error = createError(body.getErrorType());
                        }
                    }

                    if (error == null && body.getData() == null) {
                        error = createError(ErrorType.UNEXPECTED_ERROR);
                    }

                    if (error != null) {
                        return error;
                    }

                    // Action data means 3DS is needed; it is parsed into an Action for the
                    // drop-in, and the parent's makeDetailsCall handles what the drop-in returns
                    // next.
                    if (body.getData().getThreeDSActionData() != null) {
                        Action a = Action.SERIALIZER.deserialize(new JSONObject(body.getData().getThreeDSActionData()));
                        return new DropInServiceResult.Action(a);
                    }
                    else {
                        return new DropInServiceResult.Finished("");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return new DropInServiceResult.Error("Network error", e.getLocalizedMessage(), false);
                }
            }
            // Reached only when the request has no paymentMethod key.
            return new DropInServiceResult.Error("", "No payment method was found", false);
        } catch (JSONException e) {
            return new DropInServiceResult.Error("Malformed response", e.getLocalizedMessage(), false);
        }

    }

    @Override
    public final void finishPayment() {
        // Nothing to do here
    }
}
