/*
 * Opens the Adyen drop-in card form and turns what it collects into a billing card for the
 * backend. fetchPaymentMethods asks the backend for the Adyen methods offered for an entity type,
 * currency, country and station owner. It parses the JSON reply and starts the drop-in from the
 * given activity, using the service class the Action selects and the key and environment from
 * configurationManager. The callback gets onDropInStarted once the drop-in is launched, or
 * onDropInFailed when the request fails or any parsing or launching step throws.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.adyen.checkout.core.api.Environment;
import com.adyen.checkout.dropin.DropIn;
import com.adyen.checkout.dropin.DropInConfiguration;
import com.zalvadex.mobile.core.client.PaymentMethodsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.BillingCardType;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.PaymentMethodType;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Starts the Adyen drop-in: asks the backend for the payment methods offered for the entity and
 * currency, then opens the drop-in with the drop-in service that matches the action.
 */
public class AdyenGatewayService {

    /** What the card collected by the drop-in is used for; it picks the drop-in service. */
    public enum Action {
        METHOD, REGISTER, OTP
    }

    public interface Callback {
        void onDropInStarted();

        void onDropInFailed();
    }

    /**
     * The owner sets this before fetchPaymentMethods; if it is null, the reply handler throws
     * inside its try and the callback gets onDropInFailed.
     */
    public ConfigurationManager configurationManager;
    public ApplicationDisplayFactory applicationDisplayFactory;

    private final Context context;
    private final ApiService apiService;

    public AdyenGatewayService(Context context, ApiService apiService) {
        // Only the application context is kept; the activity that launches the drop-in comes with
        // each call instead.
        this.context = context.getApplicationContext();
        this.apiService = apiService;
    }

    public void fetchPaymentMethods(Action action, Activity activity, String entityType, Currency currency,
                                    String countryIso2, Long stationOwnerId, Callback callback) {
        PaymentMethodsApi api = apiService.getPaymentMethodsApi();
        api.enqueue(api.service.findAdyenPaymentMethods(entityType, currency, countryIso2, stationOwnerId), new ZalvadexCallback<String>() {
            @Override
            public void success(String data, Response response) {
                try {
                    // The reply body is the payment methods JSON as a string; malformed JSON
                    // throws and is reported as a failure below.
                    PaymentMethodsApiResponse methods = PaymentMethodsApiResponse.SERIALIZER.deserialize(new JSONObject(data));
                    DropInConfiguration configuration = new DropInConfiguration.Builder(context, serviceClass(action), configurationManager.getClearingHouseApiKey())
                            .setEnvironment(ObjUtil.isTrue(configurationManager.getClearingHouseIsSandbox()) ? Environment.TEST : Environment.EUROPE)
                            .build();
                    // The result intent targets the launching activity's own class, so the drop-in
                    // returns to that activity.
                    DropIn.startPayment(activity, methods, configuration, new Intent(activity, activity.getClass()));
                    callback.onDropInStarted();
                } catch (Exception e) {
                    callback.onDropInFailed();
                }
            }

            @Override
            public void onFailure(Throwable throwable, Response<String> response) {
                callback.onDropInFailed();
            }
        });
    }

    /**
     * REGISTER and OTP each get their own service; METHOD falls to the default, the method
     * service.
     */
    private static Class<? extends AdyenDropInService> serviceClass(Action action) {
        switch (action) {
            case REGISTER:
                return AdyenRegisterDropInService.class;
            case OTP:
                return AdyenOtpDropInService.class;
            default:
                return AdyenMethodDropInService.class;
        }
    }

    /**
     * The card the drop-in collected, as the backend takes it: the drop-in's payment method JSON
     * (encrypted card fields) is the token, and the card is managed by the gateway.
     */
    public static InternalBillingCardDto buildBillingCard(Context context, String paymentMethodJson) {
        JSONObject paymentMethod;
        try {
            paymentMethod = new JSONObject(paymentMethodJson);
        } catch (JSONException e) {
            // Unparsable JSON still yields a card: the empty object gives a null holder name and
            // an empty brand, so the type falls back to VISA, while the token keeps the raw
            // string.
            paymentMethod = new JSONObject();
        }
        InternalBillingCardDto card = new InternalBillingCardDto();
        card.setToken(paymentMethodJson);
        card.setNameOnCard(paymentMethod.optString("holderName", null));
        card.setCardType(cardType(paymentMethod.optString("brand")));
        card.setPaymentMethodType(PaymentMethodType.CREDIT_CARD);
        card.setManagedByExternalGateway(true);
        return card;
    }

    private static BillingCardType cardType(String brand) {
        // Any brand not listed, including the empty string for a missing brand, becomes VISA; for
        // example "mc" gives MASTERCARD and "visa" gives VISA.
        switch (brand) {
            case "mc":
                return BillingCardType.MASTERCARD;
            case "amex":
                return BillingCardType.AMERICAN_EXPRESS;
            case "discover":
                return BillingCardType.DISCOVER;
            case "diners":
                return BillingCardType.DINERS;
            case "jcb":
                return BillingCardType.JCB;
            case "maestro":
                return BillingCardType.MAESTRO;
            default:
                return BillingCardType.VISA;
        }
    }
}
