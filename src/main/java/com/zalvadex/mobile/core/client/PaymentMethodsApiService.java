/*
 * Declares the deprecated calls for managing billing cards, finishing 3DS card checks and asking
 * each clearing-house provider for its payment methods. Card management uses the "secured/" prefix
 * and returns ControllerResponse envelopes. The provider lookups return the raw body as a String.
 * All 3DS variants post to the same public redirect handler, each with a different set of form
 * fields. Only findBillingCards is marked for retry.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingPending3dsDataDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Deprecated
public interface PaymentMethodsApiService {

    /**
     * Sends the card as the request body and returns the card as the server stored it.
     */
    @POST("secured/updateBillingCard")
    Call<ControllerResponse<BillingCardDto>> updateBillingCard(@Body BillingCardDto card);

    /**
     * Takes no arguments, so the list returned depends only on what the server attaches to the
     * request.
     */
    @RequestRetry
    @POST("secured/findBillingCards")
    Call<ControllerResponse<List<BillingCardDto>>> findBillingCards();

    /**
     * Unlike the envelope calls, this returns Call<String>, so the caller must parse the body
     * itself. The Stripe, Adyen and Moneris variants send the same four fields and differ only in
     * the provider segment of the path, so a change to one field list usually belongs in all four.
     */
    @FormUrlEncoded
    @POST("clearingHouse/BRAIN_TREE/paymentMethods")
    Call<String> findBrainTreePaymentMethods(@Field("entityType") String entityType,
                                             @Field("currency") Currency currency,
                                             @Field("countryIso2Code") String countryIso2Code,
                                             @Field("stationOwnerId") Long stationOwnerId);

    /**
     * This and the next three 3DS methods share one endpoint and are told apart only by which
     * fields they send. This one sends "MD" and "PaRes" with exactly that casing.
     */
    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsRedirectMd(@Field("MD") String md,
                                                                           @Field("PaRes") String paRes);

    /**
     * Both the default-setting and delete calls identify the card by billingCardId and report the
     * outcome as a Boolean payload.
     */
    @FormUrlEncoded
    @POST("secured/setBillingCardAsDefault")
    Call<ControllerResponse<Boolean>> setBillingCardAsDefault(@Field("billingCardId") Long billingCardId);

    /**
     * Sends only "threeDSResult"; the caller picks this variant when the redirect carried that
     * value.
     */
    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsRedirectThreeDsResult(@Field("threeDSResult") String result);

    @FormUrlEncoded
    @POST("clearingHouse/STRIPE/paymentMethods")
    Call<String> findStripePaymentMethods(@Field("entityType") String entityType,
                                          @Field("currency") Currency currency,
                                          @Field("countryIso2Code") String countryIso2Code,
                                          @Field("stationOwnerId") Long stationOwnerId);

    /**
     * Field names contain a dot, such as "threeds2.fingerprint", and are sent literally as form
     * keys together with paymentData.
     */
    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsRedirectFingerprint(@Field("threeds2.fingerprint") String fingerprint,
                                                                                    @Field("paymentData") String paymentData);

    /**
     * Same shape as the fingerprint variant, but sends the challenge result under
     * "threeds2.challengeResult".
     */
    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsRedirectChallengeResult(@Field("threeds2.challengeResult") String result,
                                                                                        @Field("paymentData") String paymentData);

    /**
     * Posts the card id as a form field; a null id is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("secured/deleteBillingCard")
    Call<ControllerResponse<Boolean>> deleteBillingCard(@Field("billingCardId") Long billingCardId);

    @FormUrlEncoded
    @POST("clearingHouse/ADYEN/paymentMethods")
    Call<String> findAdyenPaymentMethods(@Field("entityType") String entityType,
                                         @Field("currency") Currency currency,
                                         @Field("countryIso2Code") String countryIso2Code,
                                         @Field("stationOwnerId") Long stationOwnerId);

    /**
     * The last provider lookup; its path segment is MONERIS and its fields match the other three.
     */
    @FormUrlEncoded
    @POST("clearingHouse/MONERIS/paymentMethods")
    Call<String> findMonerisPaymentMethods(@Field("entityType") String entityType,
                                           @Field("currency") Currency currency,
                                           @Field("countryIso2Code") String countryIso2Code,
                                           @Field("stationOwnerId") Long stationOwnerId);
}
