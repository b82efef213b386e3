/*
 * Tokenizes card data against a remote endpoint. submitCard starts a GmoTask whose background step
 * RSA-encrypts the card fields as JSON with the configured public key. It then sends them
 * synchronously through the Retrofit GmoApi and maps the first result code in the response to an
 * error name. onPostExecute runs on the main thread. An empty string means success, and the token
 * saved in the task field is passed to onResult. Any other string, or null, goes to onError.
 */
package com.zalvadex.mobile.android.paymentMethods.gmo;

import android.os.AsyncTask;
import android.util.Base64;

import com.zalvadex.mobile.android.paymentMethods.gmo.model.GmoRequest;
import com.zalvadex.mobile.android.paymentMethods.gmo.model.GmoResponse;
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory;
import com.zalvadex.mobile.core.model.InternalBillingCardDto;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GmoPaymentGateway {
    public final GmoApi gmoApi;
    public final String shopId;
    public final String shopPassword;
    public final String publicKey;

    /**
     * The parameter order is shopPassword before shopId, unlike GmoTask's constructor, so callers
     * must match it. Retrofit's baseUrl throws if host is not a valid URL.
     */
    public GmoPaymentGateway(String host, String shopPassword, String shopId, String publicKey) {
        this.shopId = shopId;
        this.shopPassword = shopPassword;
        this.publicKey = publicKey;

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        OkHttpClient okClient = b.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(host);
        retrofitBuilder.addConverterFactory(new JacksonConverterFactory(new ObjectMapper()));
        retrofitBuilder.client(okClient);
        Retrofit retrofit = retrofitBuilder.build();
        this.gmoApi = retrofit.create(GmoApi.class);
    }

    /**
     * Each call creates and runs a new task; an AsyncTask instance can only be executed once.
     */
    public final void submitCard(@NotNull InternalBillingCardDto billingCardDto, @NotNull AndroidGmoCallback callback) {
        new GmoTask(gmoApi, shopId, shopPassword, publicKey, callback).execute(billingCardDto);
    }

    /**
     * The String result encodes the outcome: "" is success, null is a failure with no error type,
     * and any other value is an error name handed to the callback.
     */
    public static class GmoTask extends AsyncTask<InternalBillingCardDto, Void, String> {
        public final GmoApi gmoApi;
        public final String shopId;
        public final String shopPassword;
        public final String publicKey;
        public final AndroidGmoCallback callback;
        /**
         * Written in doInBackground only for result code "000" and read in onPostExecute, so it is
         * null on every other path.
         */
        public String token;

        public GmoTask(GmoApi gmoApi, String shopId, String shopPassword, String publicKey, AndroidGmoCallback callback) {
            this.gmoApi = gmoApi;
            this.shopId = shopId;
            this.shopPassword = shopPassword;
            this.publicKey = publicKey;
            this.callback = callback;
        }



        /**
         * Example: a month of 3 is padded to "03" and appended after the year digits, while month
         * 11 stays "11". The card number is trimmed and stripped of every space, so a grouped
         * number is sent as one run of digits.
         */
        public final String encryptCardData(InternalBillingCardDto billingCardDto) throws Exception {

            Map<String, String> json = new HashMap<>();
            json.put("cardNo", billingCardDto.getCardNumber().trim().replaceAll(" ", ""));

            int expiryMonth = billingCardDto.getExpMonth();
            String tempMonthTwoDigit = expiryMonth < 10 ? "0" + expiryMonth : String.valueOf(expiryMonth);
            String expire = billingCardDto.getExpYear().intValue() + tempMonthTwoDigit;

            json.put("expire", expire);
            json.put("securityCode", billingCardDto.getCvv());
            json.put("holderName", billingCardDto.getNameOnCard());
            json.put("tokenNumber", "1");

            String str = new JSONObject(json).toString();


            // The key must be Base64 of an X.509 encoded RSA public key; a malformed key throws
            // here, which doInBackground turns into a null result.
            byte[] publicBytes = Base64.decode(publicKey.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);

            // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, so
            // doFinal throws if the JSON is longer than that.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            byte[] out = cipher.doFinal(str.getBytes());
            // Android's Base64.DEFAULT inserts line breaks into the output, and this string is
            // sent as is.
            return Base64.encodeToString(out, Base64.DEFAULT);
        }

        @Override
        public final String doInBackground(InternalBillingCardDto... billingCardDtos) {
            // Only the first argument is used; submitCard always passes exactly one card.
            InternalBillingCardDto billingCardDto = billingCardDtos[0];
            String encrypted;
            try {
                encrypted = encryptCardData(billingCardDto);
            } catch (Exception e) {
                // Any failure while building or encrypting the payload becomes null, which reaches
                // the callback as onError(null).
                return null;
            }

            // requestToken receives the encrypted data, GmoRequest's keyHash and the shop id; the
            // password itself is only passed to GmoRequest.
            GmoRequest fillArgs = new GmoRequest(encrypted, shopId, shopPassword);
            Call<GmoResponse> retValue = gmoApi.requestToken(fillArgs.encrypted, fillArgs.keyHash, fillArgs.shopId);

            try {
                // A blocking call, allowed here because doInBackground runs off the main thread.
                Response<GmoResponse> response = retValue.execute();
                // An HTTP response that is not successful skips the mapping and falls through to
                // the final null return.
                if (response != null && response.isSuccessful()) {
                    GmoResponse gmoResponse = response.body();
                    if (gmoResponse == null) return null;

                    // Group the gateway result codes before mapping them to error types
                    int code;
                    // Only the first result code decides the outcome.
                    String s = gmoResponse.getResultCode()[0];
                    // The first switch maps each known result code to a group number from 0 to 30,
                    // and any other code to -1. Example: "131" maps to 7, which the next switch
                    // reports as BILLING_GATEWAY_INVALID_NAME_ON_CARD.
                    switch (s) {
                        case "100": {
                            code = 1;
                            break;
                        }
                        case "101": {
                            code = 2;
                            break;
                        }
                        case "102": {
                            code = 3;
                            break;
                        }
                        case "150": {
                            code = 4;
                            break;
                        }
                        case "190": {
                            code = 5;
                            break;
                        }
                        case "191": {
                            code = 6;
                            break;
                        }
                        case "131": {
                            code = 7;
                            break;
                        }
                        case "132": {
                            code = 8;
                            break;
                        }
                        case "110": {
                            code = 9;
                            break;
                        }
                        case "111": {
                            code = 10;
                            break;
                        }
                        case "112": {
                            code = 11;
                            break;
                        }
                        case "113": {
                            code = 12;
                            break;
                        }
                        case "160": {
                            code = 13;
                            break;
                        }
                        case "161": {
                            code = 14;
                            break;
                        }
                        case "162": {
                            code = 15;
                            break;
                        }
                        case "180": {
                            code = 16;
                            break;
                        }
                        case "170": {
                            code = 17;
                            break;
                        }
                        case "552": {
                            code = 18;
                            break;
                        }
                        case "553": {
                            code = 19;
                            break;
                        }
                        case "121": {
                            code = 20;
                            break;
                        }
                        case "122": {
                            code = 21;
                            break;
                        }
                        case "501": {
                            code = 22;
                            break;
                        }
                        case "502": {
                            code = 23;
                            break;
                        }
                        case "511": {
                            code = 24;
                            break;
                        }
                        case "512": {
                            code = 25;
                            break;
                        }
                        case "521": {
                            code = 26;
                            break;
                        }
                        case "522": {
                            code = 27;
                            break;
                        }
                        case "531": {
                            code = 28;
                            break;
                        }
                        case "541": {
                            code = 29;
                            break;
                        }
                        case "000": {
                            code = 0;
                            break;
                        }
                        case "901": {
                            code = 30;
                            break;
                        }
                        default: {
                            code = -1;
                        }
                    }

                    // The second switch folds the group numbers into error names. Example: "541"
                    // maps to 29 and gives INVALID_CURRENCY, while "000" maps to 0 and is the only
                    // success path.
                    switch (code) {
                        case 0: {
                            // The token is kept in the field because the String result must stay
                            // free to carry the success marker.
                            token = gmoResponse.getToken();
                            return "";
                        }
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 4: {
                            return "INVALID_CREDIT_CARD_NUMBER";
                        }
                        case 7:
                        case 8: {
                            return "BILLING_GATEWAY_INVALID_NAME_ON_CARD";
                        }
                        case 9:
                        case 10:
                        case 11:
                        case 12: {
                            return "BILLING_GATEWAY_INVALID_EXPIRATION_DATE";
                        }
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19: {
                            return "BILLING_GATEWAY_INVALID_PAY_PAGE_REGISTRATION_ID";
                        }
                        case 20:
                        case 21: {
                            return "INVALID_CVV_NUMBER";
                        }
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29: {
                            return "INVALID_CURRENCY";
                        }
                        case 30: {
                            return "BILLING_GATEWAY_PROCESSING_NETWORK_UNAVAILABLE";
                        }
                        // Reached by -1, so any result code missing from the first switch gives
                        // UNEXPECTED_ERROR.
                        default: {
                            return "UNEXPECTED_ERROR";
                        }
                    }
                }
            } catch (IOException e) {
                // Thrown by execute for network or body conversion problems; it is reported
                // separately from gateway result codes.
                return "NETWORK_ERROR";
            }
            // Reached when the response is null or not successful.
            return null;
        }

        @Override
        public final void onPostExecute(String errorType) {
            if (errorType == null)
                callback.onError(null);
            else if (errorType.isEmpty()) {
                callback.onResult(token);
                super.onPostExecute(errorType);
            } else {
                callback.onError(errorType);
                super.onPostExecute(errorType);
            }
        }
    }
}
