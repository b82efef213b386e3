/*
 * Retrofit endpoint that fetches all car model manufacturers from a public path with no arguments.
 * Its path is registered for retries when the proxy is created.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface CarModelManufacturersApiService {

    @POST("public/findAllCarModelManufacturers")
    @RequestRetry
    Call<ControllerResponse<List<CarModelManufacturerDto>>> findAllCarModelManufacturers();


}
