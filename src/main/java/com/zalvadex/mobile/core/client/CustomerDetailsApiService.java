/*
 * Retrofit endpoints for the customer profile and its members. They read and update the customer
 * detail and profile, and they create, update, delete and re-invite members. They also upload a
 * profile picture, validate OTP personal details and delete the user on request. DTO payloads go
 * as JSON bodies, and single ids go as form fields.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.ProfileDetailsUpdateFormDto;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerDetailsApiService {

    @POST("secured/findCustomerMembers")
    @RequestRetry
    Call<ControllerResponse<List<CustomerDetailDto>>> findCustomerMembers();

    @POST("secured/updateCustomerMember")
    Call<ControllerResponse<CustomerDetailDto>> updateCustomerMember(@Body CustomerDetailDto customerDetailDto);

    /**
     * Returns a plain String instead of ControllerResponse. The caller builds the multipart body,
     * and the two ids fill path segments.
     */
    @POST("secured/customer/profile-picture/upload/{memberId}/{customerDetailId}")
    Call<String> uploadProfilePicture(@Body MultipartBody body, @Path("memberId") Long memberId, @Path("customerDetailId") Long customerDetailId);

    @POST("secured/createCustomerMember")
    Call<ControllerResponse<CustomerDetailDto>> createCustomerMember(@Body CustomerDetailDto customerDetailDto);

    @POST("secured/updateProfile")
    Call<ControllerResponse<CustomerDetailDto>> updateProfile(@Body ProfileDetailsUpdateFormDto details);

    /**
     * The only public/ path in this interface, so it sits outside the secured/ prefix that every
     * other call here uses.
     */
    @POST("public/validateOtpPersonalDetails")
    Call<ControllerResponse<Object>> validateOtpPersonalDetails(@Body CustomerDetailDto customerDetailDto);

    @POST("secured/resendMemberInvitation")
    @FormUrlEncoded
    Call<ControllerResponse<Object>> resendMemberInvitation(@Field("customerDetailId") Long customerDetailId);

    /**
     * No arguments, and registered for retries under "/apiServer/secured/findCustomerDetail".
     */
    @POST("secured/findCustomerDetail")
    @RequestRetry
    Call<ControllerResponse<CustomerDetailDto>> findCustomerDetail();

    @POST("secured/deleteCustomerMember")
    @FormUrlEncoded
    Call<ControllerResponse<Object>> deleteCustomerMember(@Field("customerDetailId") Long customerDetailId);

    /**
     * Takes no arguments and posts no form fields or body.
     */
    @POST("secured/deleteUserByCustomerRequest")
    Call<ControllerResponse<Object>> deleteUserByCustomerRequest();
}
