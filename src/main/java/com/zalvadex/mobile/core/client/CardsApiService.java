/*
 * Retrofit endpoints for customer cards. They activate, suspend, report, reassign, order and
 * delete cards, query cards with a filter object, and check for active auto-charge vehicle cards.
 * Most calls send form fields, and the card query sends a JSON body. No method here is marked for
 * retry.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestTimeout;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.CardStatus;
import com.zalvadex.mobile.core.model.api.enums.FormFactor;
import com.zalvadex.mobile.core.model.api.query.CardQueryInfo;
import com.zalvadex.mobile.core.model.api.user.CardDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CardsApiService {

    @POST("secured/activateCard")
    @FormUrlEncoded
    Call<ControllerResponse<CardDto>> activateCard(@Field("cardId") Long cardId, @Field("visibleNumber") String visibleNumber);

    @POST("secured/putMemberCardInSuspendStatus")
    @FormUrlEncoded
    Call<ControllerResponse<CardDto>> putMemberCardInSuspendStatus(@Field("cardId") Long cardId, @Field("comment") String comment);

    /**
     * The filter criteria travel as a JSON body rather than as form fields.
     */
    @POST("secured/findCardsWithQueryInfo")
    Call<ControllerResponse<List<CardDto>>> findCardsWithQueryInfo(@Body CardQueryInfo cardQueryInfo);

    /**
     * The Java parameter comment is posted as the field comments, and the CardStatus value is sent
     * as a form value.
     */
    @POST("secured/reportCard")
    @FormUrlEncoded
    Call<ControllerResponse<CardDto>> reportCard(@Field("cardId") Long cardId, @Field("cardStatus") CardStatus cardStatus, @Field("comments") String comment);

    @POST("secured/reassignCard")
    @FormUrlEncoded
    Call<ControllerResponse<CardDto>> reassignCard(@Field("cardId") Long cardId, @Field("oldCustomerDetailId") Long oldCustomerDetailId, @Field("newCustomerDetailId") Long newCustomerDetailId);

    /**
     * The value 90*1000, that is 90000, is stored in BaseApi's timeout map under
     * "/apiServer/secured/orderCard". orderCard is the only method in this interface with a
     * RequestTimeout.
     */
    @POST("secured/orderCard")
    @FormUrlEncoded
    @RequestTimeout(90*1000)
    Call<ControllerResponse<CardDto>> orderCard(@Field("billingCustomerContractId") Long billingCustomerContractId, @Field("customerDetailId") Long customerDetailId, @Field("formFactor") FormFactor formFactor);

    @POST("secured/deleteByVehicleId")
    @FormUrlEncoded
    Call<ControllerResponse<Object>> deleteByVehicleId(@Field("cardId") Long cardId);

    @POST("secured/findCustomerHasActiveAutoChargeVehicleCards")
    Call<ControllerResponse<Boolean>> findCustomerHasActiveAutoChargeVehicleCards();

}
