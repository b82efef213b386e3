/*
 * Retrofit calls for the driver account: form login and logout, reading and updating consent
 * flags, the forgot-password steps, and unregistering a device token. None of these methods
 * carries RequestRetry, and each returns an unexecuted Call.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UsersApiService {

    /**
     * The form field names are fixed by the annotations, whatever the Java parameter names, and
     * the X-JSON: TYPED header goes on each request. A null rememberMe simply omits that field.
     */
    @FormUrlEncoded
    @Headers({"X-JSON: TYPED"})
    @POST("j_spring_security_check_driver")
    Call<ControllerResponse<SimpleUserDto>> loginDriver(
            @Field("j_username") String username,
            @Field("j_password") String password,
            @Field("_spring_security_remember_me") String rememberMe);

    @POST("secured/getLoggedInCustomerDetailConsentData")
    Call<ControllerResponse<CustomerDetailDto>> getLoggedInCustomerDetailConsentData();

    /**
     * A null Boolean drops its field, so only the flags passed as non-null reach the server.
     */
    @FormUrlEncoded
    @POST("secured/updatePendingConsent")
    Call<ControllerResponse<CustomerDetailDto>> updatePendingConsent(
            @Field("userAcceptedProfiling") Boolean userAcceptedProfiling,
            @Field("userAcceptedTermsAndConditions") Boolean userAcceptedTermsAndConditions);

    @FormUrlEncoded
    @POST("public/setPasswordForUserWhichForgotPassword")
    Call<ControllerResponse<Object>> setPasswordForForgotUser(
            @Field("token") String token,
            @Field("newPassword") String newPassword);

    @POST("j_spring_security_logout")
    Call<ControllerResponse<Object>> logout();

    @FormUrlEncoded
    @POST("public/sendForgotPasswordNotification")
    Call<ControllerResponse<Object>> sendForgotPasswordNotification(@Field("email") String email,
                                                                    @Field("deviceToken") String deviceToken);

    /**
     * A null tokenId leaves the form with no fields.
     */
    @FormUrlEncoded
    @POST("secured/unregisterDeviceFromUser")
    Call<ControllerResponse<Object>> unregisterDeviceFromUser(@Field("tokenId") String tokenId);

}
