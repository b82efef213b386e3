/*
 * Retrofit endpoints to create, list, update and delete the signed-in customer's cars. Only the
 * list call is registered for retries.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CustomerCarsApiService {

    /**
     * Create and update send the whole car DTO as a JSON body, while delete sends only the id as a
     * form field.
     */
    @POST("secured/createCustomerCar")
    Call<ControllerResponse<CustomerCarDto>> createCustomerCar(@Body CustomerCarDto customerCarDto);

    @POST("secured/findCustomerCars")
    @RequestRetry
    Call<ControllerResponse<List<CustomerCarDto>>> findCustomerCars();

    @POST("secured/deleteCustomerCar")
    @FormUrlEncoded
    Call<ControllerResponse<Object>> deleteCustomerCar(@Field("customerCarId") Long customerCarId);

    @POST("secured/updateCustomerCar")
    Call<ControllerResponse<CustomerCarDto>> updateCustomerCar(@Body CustomerCarDto customerCarDto);

}
