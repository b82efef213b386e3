/*
 * Declares the single public call that fetches the server data the app loads at startup, sending
 * device details and an optional billing plan as form fields. It is marked for retry, so a
 * transient failure can be re-sent.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.InitialServerDataDto;
import com.zalvadex.mobile.core.model.api.enums.DeviceType;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface InitialLoadingApiService {

    // All four arguments are form fields, and Retrofit skips any whose value is null. DeviceType
    // is an enum, so Retrofit turns it into text through its string conversion, which for a plain
    // enum is the constant's name.
    @RequestRetry
    @FormUrlEncoded
    @POST("public/getInitialServerData")
    Call<ControllerResponse<InitialServerDataDto>> fetchInitialServerData(@Field("deviceToken") String deviceToken,
                                                                          @Field("deviceType") DeviceType deviceType,
                                                                          @Field("deviceName") String deviceName,
                                                                          @Field("billingPlanId") Long billingPlanId);
}
