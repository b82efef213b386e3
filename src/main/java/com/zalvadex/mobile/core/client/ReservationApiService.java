/*
 * Declares the secured reservation calls, which cover finding terms, reserving a socket now,
 * listing the customer's reservations and cancelling by reservation or by socket. Each call except
 * the list sends form fields. None is marked for retry, so a failure is reported to the caller
 * instead of being re-sent.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface ReservationApiService {

    // Reserves immediately under the chosen terms id. The path ends in "reserveSocketNowNew" while
    // the method is named reserveSocketNow, and only the path must match the server.
    @FormUrlEncoded
    @POST("secured/reserveSocketNowNew")
    Call<ControllerResponse<StationReservationDto>> reserveSocketNow(@Field("stationSocketId") Long stationSocketId,
                                                                            @Field("billingReservationTermsId") Long billingReservationTermsId);

    // Sends the socket and the start and stop values as Long form fields; any that is null is
    // dropped from the form.
    @FormUrlEncoded
    @POST("secured/findReserveFutureTermDto")
    Call<ControllerResponse<BillingReservationDataDto>> findFutureReservationTerms(@Field("stationSocketId") Long stationSocketId,
                                                                                          @Field("startReservationOn") Long startReservationOn,
                                                                                          @Field("stopReservationOn") Long stopReservationOn);

    // isConfirmed is a primitive boolean, so it is always sent as true or false, while a null
    // stationReservationId is left out.
    @FormUrlEncoded
    @POST("secured/cancelCustomerReservation")
    Call<ControllerResponse<OperationResponse>> cancelCustomerReservation(@Field("stationReservationId") Long stationReservationId,
                                                                                 @Field("isConfirmed") boolean isConfirmed);

    // Cancels through the socket instead of a reservation id, with the same always-sent
    // isConfirmed flag.
    @FormUrlEncoded
    @POST("secured/cancelSocketReservation")
    Call<ControllerResponse<OperationResponse>> cancelSocketReservation(@Field("stationSocketId") Long stationSocketId,
                                                                               @Field("isConfirmed") boolean isConfirmed);

    // A POST with no parameters that returns the customer's reservations as a list.
    @POST("secured/findCustomerReservations")
    Call<ControllerResponse<List<StationReservationDto>>> findCustomerReservations();

    // Returns a list of term options for reserving the socket now; one of their ids is what
    // reserveSocketNow takes.
    @FormUrlEncoded
    @POST("secured/findReserveNowTermsDtos")
    Call<ControllerResponse<List<BillingReservationDataDto>>> findReserveNowTerms(@Field("stationSocketId") Long stationSocketId);

}
