/*
 * Declares the calls for listing, saving and deleting a customer's landmarks, all under the
 * "secured/" path prefix. Deletes and the filtered lookup send form fields, and the save sends a
 * CustomerLandmarkDto body and gets the stored landmark back.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.enums.LandmarkType;
import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface LandmarksApiService {

    // Deletes by landmark id; the untyped Object payload means only the envelope status tells
    // whether it worked.
    @FormUrlEncoded
    @POST("secured/deleteCustomerLandmark")
    Call<ControllerResponse<Object>> deleteCustomerLandmark(@Field("customerLandmarkId") Long customerLandmarkId);

    @POST("secured/saveCustomerLandmark")
    Call<ControllerResponse<CustomerLandmarkDto>> saveCustomerLandmark(@Body CustomerLandmarkDto customerLandmarkDto);

    // Only this read is marked for retry. The LandmarkType enum is sent as text, and a null filter
    // drops the field from the form.
    @RequestRetry
    @FormUrlEncoded
    @POST("secured/findCustomerLandmarksByFilter")
    Call<ControllerResponse<List<CustomerLandmarkDto>>> findCustomerLandmarksByFilter(@Field("landmarkType") LandmarkType landmarkType);

    // Deletes by station id instead of landmark id, so it targets a landmark through the station
    // it refers to.
    @FormUrlEncoded
    @POST("secured/deleteCustomerLandmarkStation")
    Call<ControllerResponse<Object>> deleteCustomerLandmarkStation(@Field("stationId") Long stationId);
}
