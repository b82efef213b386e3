/*
 * Retrofit endpoint that checks a payment gateway's response token by guid and returns a
 * registration form DTO.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClearingHouseApiService {

    /**
     * The gateway type fills a path segment, so the URL differs for each gateway. Its path has
     * neither a public/ nor a secured/ prefix.
     */
    @POST("clearingHouse/{paymentGatewayType}/checkResponseToken")
    @FormUrlEncoded
    Call<ControllerResponse<CustomerRegistrationFormDto>> checkResponseToken(
            @Path("paymentGatewayType") ExternalPaymentGatewayType paymentGatewayType,
            @Field("guid") String guid
    );

}
