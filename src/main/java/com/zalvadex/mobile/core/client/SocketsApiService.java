/*
 * Declares the Retrofit calls for station sockets: finding charging sockets, checking station
 * capabilities, starting, stopping and boosting a charge, one-time payment approval and
 * preferences, reservations and charge start times. Several anonymous variants take a uuid string
 * where their signed-in counterparts take a stationSocketId. Each method only builds a Call, which
 * sends nothing until the caller executes or enqueues it. Every result comes back wrapped in
 * ControllerResponse.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.FacadeChargeTransactionInitiator;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.station.ApproveOneTimePaymentStartChargeRequest;
import com.zalvadex.mobile.core.model.api.station.ApproveStartChargeResponse;
import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto;
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationCapabilitiesDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.driver.core.model.ReservationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SocketsApiService {

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findCurrentlyChargingSocketsForAnonymous")
    Call<ControllerResponse<StationSocketDto>> findAnonymousChargingSockets(@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("secured/stopCharge")
    Call<ControllerResponse<OperationResponse>> stopCharge(
            @Field("stationSocketId") Long stationSocketId,
            @Field("chargeTransactionInitiator") FacadeChargeTransactionInitiator chargeTransactionInitiator);

    /**
     * A null socketStatus, stationId or stationSocketId is dropped from the form rather than sent
     * as an empty value.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/getStationCapabilitiesAndValidate")
    Call<ControllerResponse<StationCapabilitiesDto>> getStationCapabilitiesAndValidate(
            @Field("stationId") Long stationId,
            @Field("stationSocketId") Long stationSocketId,
            @Field("socketStatus") SocketStatus socketStatus);

    /**
     * This path has neither a public/ nor a secured/ prefix, so it resolves directly under the
     * base URL.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("startRfidCardEnrollment")
    Call<ControllerResponse<OperationResponse>> startRfidCardEnrollment(
            @Field("stationSocketId") Long stationSocketId);

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findCurrentAnonymousUserTransactionStartTimeWithInfo")
    Call<ControllerResponse<ChargeTransactionDurationAndBoostDto>>
    findAnonymousTransactionStartTime(@Field("uuid") String uuid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and ignore the base
     * URL's path. A base of host/apiServer/ and a base of host/api/ both reach
     * host/apiServer/secured/findCurrentTransactionStartTimeWithInfo.
     */
    @RequestRetry
    @FormUrlEncoded()
    @POST("/apiServer/secured/" + "findCurrentTransactionStartTimeWithInfo")
    Call<ControllerResponse<ChargeTransactionDurationAndBoostDto>> findCurrentTransactionStartTime(
            @Field("stationSocketId") Long stationSocketId);

    @RequestRetry
    @POST("secured/findLastActiveChargeSocket")
    Call<ControllerResponse<StationSocketDto>> findLastActiveChargeSocket();

    @FormUrlEncoded
    @POST("public/oneTimePaymentStopCharge")
    Call<ControllerResponse<OperationResponse>> stopOneTimePaymentCharge(
            @Field("uuid") String uuid);

    /**
     * Being a GET, both values travel as query parameters after the trailing slash, for example
     * public/findOtpChargingPreferences/?uuidToken=abc&socketId=7. Null query values and a null
     * cookie are omitted, and the fixed X-JSON-TYPES header goes on every request.
     */
    @RequestRetry
    @Headers({"X-JSON-TYPES: None"})
    @GET("public/findOtpChargingPreferences/")
    Call<ControllerResponse<ChargingPreferencesDto>> findOtpChargingPreferences(
            @Query("uuidToken") String uuidToken,
            @Query("socketId") Long socketId, @Header("Cookie") String cookie);

    @POST("public/approveOneTimePaymentStartCharge")
    Call<ControllerResponse<ApproveStartChargeResponse>>
    approveOneTimePaymentStartCharge(
            @Body ApproveOneTimePaymentStartChargeRequest request);

    @FormUrlEncoded
    @POST("secured/approveStartCharge")
    Call<ControllerResponse<OperationResponse>> approveStartCharge(
            @Field("stationSocketId") Long stationSocketId,
            @Field("client") FacadeChargeTransactionInitiator client);

    /**
     * reserveSocket and findReservationsBySocketId post the same ReservationRequest type but
     * return different DTOs.
     */
    @POST("secured/reserveSocket")
    Call<ControllerResponse<StationReservationDto>> reserveSocket(
            @Body ReservationRequest reservationRequest);

    @POST("secured/findReservationsBySocketId")
    Call<ControllerResponse<StationReservationLiteDto>> findReservationsBySocketId(
            @Body ReservationRequest reservationRequest);

    @POST("public/approveOneTimePaymentStartChargeWithUuid")
    Call<ControllerResponse<ApproveStartChargeResponse>>
    approveOneTimePaymentStartChargeWithUuid(
            @Body ApproveOneTimePaymentStartChargeRequest request);

    /**
     * The Java parameter id is sent under the form name stationSocketId, because the wire name
     * comes only from the annotation.
     */
    @FormUrlEncoded
    @POST("secured/startChargeNow")
    Call<ControllerResponse<OperationResponse>> startChargeNow(
            @Field("stationSocketId") Long id);

    @RequestRetry
    @FormUrlEncoded
    @POST("secured/autoChargeEnrollment")
    Call<ControllerResponse<OperationResponse>> autoChargeEnrollment(
            @Field("stationSocketId") Long stationSocketId);

    @FormUrlEncoded
    @POST("secured/chargeFullSpeed")
    Call<ControllerResponse<OperationResponse>> chargeFullSpeed(
            @Field("stationSocketId") Long id);

}
