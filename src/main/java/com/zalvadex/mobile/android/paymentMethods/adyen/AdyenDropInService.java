/*
 * Base drop-in service that completes card 3DS flows against the backend. makeDetailsCall reads
 * the details the drop-in returns, picks one of four backend calls, and turns the reply into a new
 * action, a finished result or an error. On completion it notifies the shared static listener and
 * then the subclass hook finishPayment. createError gives every error path a localized message.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen;

import com.adyen.checkout.components.model.payments.response.Action;
import com.adyen.checkout.dropin.service.DropInService;
import com.adyen.checkout.dropin.service.DropInServiceResult;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingPending3dsDataDto;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public abstract class AdyenDropInService extends DropInService {

    /**
     * Static, so every service instance shares one listener; it is called when a 3DS flow
     * completes without a further action, before finishPayment.
     */
    public static Adyen3dsSuccessListener successListener;
    /**
     * Filled by the application component in onCreate; makeDetailsCall dereferences it, so
     * injection must happen first.
     */
    @Inject
    public AndroidSystemServiceLocator serviceLocator;

    @Override
    @NotNull
    public DropInServiceResult makeDetailsCall(@NotNull JSONObject jsonObject) {
        DropInServiceResult dropInResult;
        try {
            // getJSONObject throws JSONException when details is missing, and that ends in the
            // generic error result.
            JSONObject jsonDetails = jsonObject.getJSONObject("details");
            Response<ControllerResponse<BillingPending3dsDataDto>> serviceResponse = null;

            // 3ds 1 flow
            if (jsonDetails.has("MD") && jsonDetails.has("PaRes")) {
                PaymentMethodsApi paymentMethodsApi = serviceLocator.getApiService().getPaymentMethodsApi();
                String md = jsonDetails.getString("MD");
                String pares = jsonDetails.getString("PaRes");
                serviceResponse = paymentMethodsApi.service.handle3dsRedirectMd(md, pares).execute();
            }
            // 3ds 2 after fingerprint
            else if (jsonDetails.has("threeds2.fingerprint") && jsonObject.has("paymentData")) {
                PaymentMethodsApi paymentMethodsApi = serviceLocator.getApiService().getPaymentMethodsApi();
                String fingerPrint = jsonDetails.getString("threeds2.fingerprint");
                String paymentData = jsonObject.getString("paymentData");
                serviceResponse = paymentMethodsApi.service.handle3dsRedirectFingerprint(fingerPrint, paymentData).execute();
            }
            // 3ds 2 after challenge
            else if (jsonDetails.has("threeds2.challengeResult") && jsonObject.has("paymentData")) {
                PaymentMethodsApi paymentMethodsApi = serviceLocator.getApiService().getPaymentMethodsApi();
                String threedsResult = jsonDetails.getString("threeds2.challengeResult");
                String paymentData = jsonObject.getString("paymentData");
                serviceResponse = paymentMethodsApi.service.handle3dsRedirectChallengeResult(threedsResult, paymentData).execute();
            } else if (jsonDetails.has("threeDSResult")) {
                PaymentMethodsApi paymentMethodsApi = serviceLocator.getApiService().getPaymentMethodsApi();
                String threeDSResult = jsonDetails.getString("threeDSResult");
                serviceResponse = paymentMethodsApi.service.handle3dsRedirectThreeDsResult(threeDSResult).execute();
            }


            // Null means no known key matched, so no request was sent and an unexpected error is
            // returned.
            if (serviceResponse != null) {
                if (serviceResponse.isSuccessful() && serviceResponse.body() != null) {
                    ControllerResponse<BillingPending3dsDataDto> data = serviceResponse.body();
                    if (data.isSuccess()) {
                        // A success reply without data returns at once, without calling the
                        // listener or finishPayment.
                        if (data.getData() == null) {
                            return createError(ErrorType.UNEXPECTED_ERROR);
                        }

                        BillingCardDto billingCardDto = data.getData().getBillingCardDto();
                        // another one 3ds
                        if (billingCardDto != null && billingCardDto.getThreeDSActionData() != null) {
                            Action action = Action.SERIALIZER.deserialize(new JSONObject(billingCardDto.getThreeDSActionData()));
                            dropInResult = new DropInServiceResult.Action(action);
                        }
                        // completed
                        else {
                            // Completion order: first the listener, then the subclass's
                            // finishPayment, then the finished result is built.
                            if (successListener != null) {
                                successListener.on3dsSuccess();
                            }
                            finishPayment();

                            // The finished payload is the whole data object as JSON when a card is
                            // present, otherwise the payment identification, otherwise an empty
                            // string.
                            if (billingCardDto != null) {
                                dropInResult = new DropInServiceResult.Finished(new Gson().toJson(data.getData()));
                            }
                            else if (data.getData().getPaymentIdentification() != null) {
                                dropInResult = new DropInServiceResult.Finished(data.getData().getPaymentIdentification());
                            }
                            else {
                                dropInResult = new DropInServiceResult.Finished("");
                            }
                        }
                    } else {
                        // A failed body passes its own error type; createError turns a null type
                        // into the unexpected error.
                        dropInResult = createError(data.getErrorType());
                    }

                } else {
                    dropInResult = createError(ErrorType.UNEXPECTED_ERROR);
                }
            } else {
                dropInResult = createError(ErrorType.UNEXPECTED_ERROR);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            dropInResult = createError(ErrorType.UNEXPECTED_ERROR);
        }

        return dropInResult;
    }

    @Override
    public DropInServiceResult makePaymentsCall(JSONObject jsonObject) {
        super.makePaymentsCall(jsonObject);
        throw null;
    }

    /**
     * Subclass hook for a completed 3DS flow; it runs after the success listener and before the
     * Finished result is built.
     */
    public abstract void finishPayment();

    /**
     * Builds a drop-in error whose message is the localized name of the type, with no reason text;
     * a null type falls back to UNEXPECTED_ERROR.
     */
    public final DropInServiceResult.Error createError(ErrorType errorType) {
        if (errorType == null) {
            errorType = ErrorType.UNEXPECTED_ERROR;
        }
        return new DropInServiceResult.Error(EnumUtil.getLocalizedName(this.getApplicationContext(), errorType), null, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ZalvadexApplication app = (ZalvadexApplication) getApplication();
        // Injection runs right after super.onCreate, so serviceLocator is set before the drop-in
        // makes any call.
        ZalvadexApplication.getComponent().inject(this);
    }

    /**
     * Callback kept in successListener and told when a 3DS flow completes.
     */
    public interface Adyen3dsSuccessListener {
        void on3dsSuccess();
    }
}
