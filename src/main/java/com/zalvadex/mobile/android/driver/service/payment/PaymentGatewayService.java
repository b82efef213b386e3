/*
 * Turns a card entered in the driver app into a gateway token. It reads the configured external
 * payment gateway from ConfigurationManager and sends the card to a per-gateway request method.
 * requestToken is the entry point. Each branch builds its client from clearing-house settings,
 * submits the card and reports through the caller's GatewayCallback pair: the success callback
 * receives the token string, and the error callback receives a message or null. The PayOS and
 * Vantiv paths use Retrofit enqueue, Kushki runs on an AsyncTask, and the UUID path answers
 * synchronously.
 */
package com.zalvadex.mobile.android.driver.service.payment;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.paymentMethods.gmo.AndroidGmoCallback;
import com.zalvadex.mobile.android.paymentMethods.gmo.GmoPaymentGateway;
import com.zalvadex.mobile.android.paymentMethods.paymentsos.PayOsConfiguration;
import com.zalvadex.mobile.android.paymentMethods.paymentsos.PayOsService;
import com.zalvadex.mobile.android.paymentMethods.paymentsos.model.PayOsRequest;
import com.zalvadex.mobile.android.paymentMethods.paymentsos.model.PayOsResponse;
import com.zalvadex.mobile.android.paymentMethods.vantiv.VantivConfiguration;
import com.zalvadex.mobile.android.paymentMethods.vantiv.VantivService;
import com.zalvadex.mobile.android.paymentMethods.vantiv.model.VantivResponse;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.kushkipagos.android.Card;
import com.kushkipagos.android.Kushki;
import com.kushkipagos.android.KushkiEnvironment;
import com.kushkipagos.android.KushkiException;
import com.kushkipagos.android.Transaction;
import com.worldpay.ResponseCard;
import com.worldpay.ResponseError;
import com.worldpay.WorldPay;
import com.worldpay.WorldPayError;
import com.worldpay.WorldPayResponse;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentGatewayService {

    /**
     * When a failed Kushki transaction's message contains this text, the error callback receives
     * null instead of the message.
     */
    private static final String KUSHKI_UNKNOW_ERROR = "timeout";
    /**
     * A failed Kushki transaction whose code equals this value is reported as the name of
     * ErrorType.INVALID_CARD rather than as the gateway message.
     */
    private static final String KUSHKI_INVALID_CARD_ERROR = "017";

    /**
     * Holding the application context weakly keeps this service from pinning an Activity, but
     * get() may return null once the context is collected, so the GMO and WorldPay paths check it
     * before use.
     */
    private WeakReference<Context> contextWeakReference;
    private ConfigurationManager configurationManager;

    public PaymentGatewayService(Context context, ConfigurationManager configurationManager) {
        // The context passed in must be non-null, because getApplicationContext is called on it
        // immediately.
        this.contextWeakReference = new WeakReference<>(context.getApplicationContext());
        this.configurationManager = configurationManager;
    }

    /**
     * Serves the ZALVADEX and DUMMY gateways. It produces a random UUID string as the token and
     * calls success on the caller's thread before returning, so the error callback is not used
     * here.
     */
    private void requestDummy(PaymentGatewayService.GatewayCallback successCallback) {
        successCallback.call(UUID.randomUUID().toString());
    }

    private void requestGmo(InternalBillingCardDto cardDto, final GatewayCallback successCallback, final GatewayCallback errorCallback) {

        String url = configurationManager.getClearingHouseUrl();
        String programKey = configurationManager.getClearingHouseProgramKey();
        String paypageId = configurationManager.getClearingHousePaypageId();
        String appOriginKey = configurationManager.getClearingHouseAppOriginKey();

        // The gateway is built fresh on every call from four clearing-house settings, so
        // configuration changes take effect on the next request.
        new GmoPaymentGateway(url, programKey, paypageId, appOriginKey).submitCard(cardDto, new AndroidGmoCallback(contextWeakReference.get()) {

            @Override
            public void onResult(String value) {
                successCallback.call(value);
            }

            @Override
            public void onError(String value) {
                // Localization happens only with a live context and a non-empty value. The value
                // must be the exact name of an ErrorType constant, because Enum.valueOf throws
                // IllegalArgumentException for any other string. A null or empty value, or a
                // collected context, is forwarded unchanged.
                if (contextWeakReference.get() != null && value != null && !value.isEmpty()) {
                    value = EnumUtil.getLocalizedName(contextWeakReference.get(), ErrorType.valueOf(value));
                }
                errorCallback.call(value);
            }
        });
    }

    private void requestKushki(InternalBillingCardDto cardDto, final GatewayCallback successCallback, final GatewayCallback errorCallback) {

        Boolean isSandbox = configurationManager.getClearingHouseIsSandbox();
        Kushki kushki = new Kushki(
                configurationManager.getClearingHouseMerchantId(),
                cardDto.getCurrency().getIsoCode(),
                isSandbox ? KushkiEnvironment.TESTING : KushkiEnvironment.PRODUCTION

        );

        String expYear = cardDto.getExpYear().toString();

        // Kushki receives a short year: 2027 becomes "27" by dropping the first two characters,
        // while a value of two digits or fewer, such as 27, is passed as is.
        if (expYear.length() > 2) {
            expYear = expYear.substring(2);
        }

        Card card = new Card(
                cardDto.getNameOnCard(),
                cardDto.getCardNumber(),
                cardDto.getCvv(),
                cardDto.getExpMonth().toString(),
                expYear
        );

        // The token request runs on a background thread, and the callbacks fire later on the main
        // thread from onPostExecute.
        KushkiAsyncRequest asyncRequest = new KushkiAsyncRequest(kushki, card, successCallback, errorCallback);
        asyncRequest.execute();
    }

    private void requestPayOs(InternalBillingCardDto cardDto, final GatewayCallback successCallback, final GatewayCallback errorCallback) {

        PayOsConfiguration payOsConfiguration = new PayOsConfiguration(
                configurationManager.getClearingHouseApiKey(),
                configurationManager.getClearingHouseUrl(),
                configurationManager.getClearingHouseDeveloperId(),
                ObjUtil.isTrue(configurationManager.getClearingHouseIsSandbox()),
                configurationManager.getClearingHouseApiVersion(),
                configurationManager.getClearingHouseClientTimeout());

        DecimalFormat decimalFormat = new DecimalFormat("00");
        // DecimalFormat("00") pads to at least two digits without truncating. For example, month 3
        // with year 2027 gives "03/2027", while year 27 would give "03/27".
        String expirationDate = decimalFormat.format(cardDto.getExpMonth()) + "/" + decimalFormat.format(cardDto.getExpYear());
        PayOsRequest cardRequest = new PayOsRequest(expirationDate, cardDto.getCardNumber(), cardDto.getNameOnCard(), cardDto.getCvv());

        PayOsService service = new PayOsService(payOsConfiguration);

        Callback<PayOsResponse> callback = new Callback<PayOsResponse>() {

            @Override
            public void onResponse(Call<PayOsResponse> call, Response<PayOsResponse> response) {
                // A non-2xx HTTP status, a 2xx with an empty body, and a transport failure in
                // onFailure all reach the error callback with null. Only a body with isSuccess
                // false carries its description.
                if (response.isSuccessful()) {

                    PayOsResponse addCardResponse = response.body();

                    if (addCardResponse != null) {

                        if (addCardResponse.isSuccess()) {
                            // The success value packs two fields as "token|encryptedCvv", so
                            // consumers must split on the pipe to recover each part.
                            successCallback.call(addCardResponse.getToken() + "|" + addCardResponse.getEncryptedCvv());
                        } else {
                            errorCallback.call(addCardResponse.getDescription());
                        }

                    } else {

                        errorCallback.call(null);

                    }

                } else {
                    errorCallback.call(null);
                }
            }

            @Override
            public void onFailure(Call<PayOsResponse> call, Throwable t) {
                errorCallback.call(null);
            }
        };

        // requestPayOs returns immediately, and the callback runs when Retrofit completes the
        // call.
        service.api.createToken(cardRequest).enqueue(callback);
    }

    private void requestVantiv(InternalBillingCardDto cardDto, final GatewayCallback successCallback, final GatewayCallback errorCallback) {

       VantivConfiguration vantivConfiguration = new VantivConfiguration(configurationManager.getClearingHouseJsUrl(),
                configurationManager.getClearingHousePaypageId(),
                configurationManager.getClearingHouseReportGroup(),
                configurationManager.getClearingHouseMerchantId(),
                configurationManager.getClearingHouseClientTimeout());
        // The card number and CVV are written onto the configuration after it is constructed. The
        // submit call below then reads them back from service.configuration, together with the
        // paypage id and report group.
        vantivConfiguration.accountNumber = cardDto.getCardNumber();
        vantivConfiguration.cvv2 = cardDto.getCvv();

        VantivService service = new VantivService(vantivConfiguration);


        Callback<VantivResponse> callback = new Callback<VantivResponse>() {

            @Override
            public void onResponse(Call<VantivResponse> call, Response<VantivResponse> response) {
                // Follows the same contract as the PayOS callback: HTTP, empty-body and transport
                // failures yield null, and a rejected body passes its message field.
                if (response.isSuccessful()) {

                    VantivResponse addCardResponse = response.body();

                    if (addCardResponse != null) {

                        if (addCardResponse.isSuccess()) {
                            successCallback.call(addCardResponse.getToken());
                        } else {
                            errorCallback.call(addCardResponse.message);
                        }

                    } else {

                        errorCallback.call(null);

                    }

                } else {
                    errorCallback.call(null);
                }
            }

            @Override
            public void onFailure(Call<VantivResponse> call, Throwable t) {
                errorCallback.call(null);
            }
        };

        VantivConfiguration serviceConfiguration = service.configuration;
        service.api
                .submitPaymentPage(serviceConfiguration.paypageId, serviceConfiguration.reportGroup, serviceConfiguration.orderId, serviceConfiguration.id, serviceConfiguration.accountNumber, serviceConfiguration.cvv2)
                .enqueue(callback);
    }

    /**
     * Returns true only for gateways outside this list. WORLD_PAY is excluded through
     * isWorldPay(), so gateways such as VANTIV, ZALVADEX and DUMMY count as editable.
     */
    public boolean isEditable() {
        // Each comparison reads the gateway type again from the configuration manager. A gateway
        // is editable only when it is not WORLD_PAY and matches none of the types listed here.
        return !isWorldPay()
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.PAYMENTS_OS
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.KUSHKI
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.PELECARD
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.ELAVON
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.BRAIN_TREE
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.ADYEN
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.STRIPE
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.MONERIS
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.EVERY_PAY
                && configurationManager.getInternalBillingPaymentGateway() != ExternalPaymentGatewayType.GMO;
    }

    public boolean isWorldPay() {
        return configurationManager.getInternalBillingPaymentGateway() == ExternalPaymentGatewayType.WORLD_PAY;
    }

    /**
     * Chooses the tokenizing path from the configured gateway. ZALVADEX and DUMMY both yield a
     * random UUID. The PayOS, Vantiv and Kushki paths report back asynchronously through the
     * callbacks.
     */
    public void requestToken(InternalBillingCardDto cardDto, GatewayCallback successCallback, GatewayCallback errorCallback) {

        // A null gateway type makes the switch throw NullPointerException, since switching on an
        // enum dereferences it.
        ExternalPaymentGatewayType paymentGatewayType = configurationManager.getInternalBillingPaymentGateway();

        // ZALVADEX and DUMMY share the UUID path. PAYMENTS_OS, KUSHKI, WORLD_PAY, VANTIV and GMO
        // each go to their own request method.
        switch (paymentGatewayType) {
            case ZALVADEX:
                requestDummy(successCallback);
                break;
            case PAYMENTS_OS:
                requestPayOs(cardDto, successCallback, errorCallback);
                break;
            case KUSHKI:
                requestKushki(cardDto, successCallback, errorCallback);
                break;
            case WORLD_PAY:
                requestWorldPay(cardDto, successCallback, errorCallback);
                break;
            case DUMMY:
                requestDummy(successCallback);
                break;
            case ELAVON:
                break;
            case VANTIV:
                requestVantiv(cardDto, successCallback, errorCallback);
                break;
            case BRAIN_TREE:
                break;
            case ADYEN:
                break;
            case STRIPE:
                break;
            case MONERIS:
                break;
            case PELECARD:
                break;
            case EVERY_PAY:
                break;
            case GMO:
                requestGmo(cardDto, successCallback, errorCallback);
                break;
        }
    }

    /**
     * Being public, this method can also be called directly, without requestToken's check of the
     * configured gateway.
     */
    public void requestWorldPay(InternalBillingCardDto cardDto, final GatewayCallback successCallback, final GatewayCallback errorCallback) {

        // With no live context, the method returns before any request is built or sent.
        if (contextWeakReference.get() == null) {
            return;
        }

        // The three response methods funnel into the two callbacks: one success path and two error
        // paths, each passing on a single string taken from the response.
        final WorldPayResponse worldPayResponse = new WorldPayResponse() {

            @Override
            public void onSuccess(ResponseCard response) {
                successCallback.call(response.a);
            }

            @Override
            public void onError(WorldPayError error) {
                errorCallback.call(error.b);
            }

            @Override
            public void onResponseError(ResponseError responseError) {
                errorCallback.call(responseError.a);
            }
        };

        String programKey = configurationManager.getClearingHouseProgramKey();
        // Lazily create the shared WorldPay client
        if (WorldPay.c == null) {
            WorldPay.c = new WorldPay();
        }
        WorldPay worldPay = WorldPay.c;

        worldPay.a = programKey;
        worldPay.b = true;

        com.worldpay.Card.f = 200;

        // Create a card model
        com.worldpay.Card card = new com.worldpay.Card();
        card.a = cardDto.getNameOnCard();
        // Spaces and dashes are stripped from the number, so "4111 1111-1111 1111" becomes
        // "4111111111111111"; any other separator is kept.
        card.d = cardDto.getCardNumber().replace(" ", "").replace("-", "");
        card.e = cardDto.getCvv();
        card.b = cardDto.getExpMonth().toString();
        card.c = cardDto.getExpYear().toString();
        card.b();

        worldPay.a(contextWeakReference.get(), card, worldPayResponse).execute();
    }

    /**
     * Being a static nested class, it holds no reference to the outer service, only the Kushki
     * client, card and callbacks passed in. An AsyncTask instance can be executed once only, so
     * requestKushki creates a new one per request.
     */
    public static class KushkiAsyncRequest extends AsyncTask<Void, Void, Boolean> {
        /**
         * doInBackground writes this on the worker thread and onPostExecute reads it on the main
         * thread. AsyncTask orders the two calls, so no extra locking is used.
         */
        String result;
        Kushki kushki;
        Card card;
        GatewayCallback successCallback;
        GatewayCallback errorCallback;

        public KushkiAsyncRequest(Kushki kushki, Card card, GatewayCallback successCallback, GatewayCallback errorCallback) {
            this.kushki = kushki;
            this.card = card;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                final Transaction transaction = kushki.requestToken(card);
                String message = transaction.message;
                String token = transaction.token;
                if (transaction.isSuccessful && ObjUtil.isNotEmpty(token)) {
                    result = token;
                    return true;
                } else if (transaction.code.equals(KUSHKI_INVALID_CARD_ERROR)) {
                    result = ErrorType.INVALID_CARD.name();
                } else if (message.contains(KUSHKI_UNKNOW_ERROR)) {
                    result = null;
                } else {
                    result = message;
                }

            } catch (KushkiException exception) {
                // A thrown KushkiException is reported as a failure carrying the exception's
                // localized message.
                result = exception.getLocalizedMessage();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Runs on the main thread after doInBackground. Each branch passes the same result
            // field, as a token on success or an error value on failure.
            if (success) {
                successCallback.call(result);
            } else {
                errorCallback.call(result);
            }
        }
    }

    /**
     * Both outcomes share this one-string shape: success passes a token or token pair, and error
     * passes a message, an ErrorType name or null.
     */
    public interface GatewayCallback {
        void call(String value);
    }
}
