/*
 * Retrofit declaration for looking up tax office codes. It posts a form-encoded country ISO3 code
 * and expects a string-to-string map wrapped in ControllerResponse.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.ControllerResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface B2bTaxApiService {
    @POST("public/findTaxOfficeCodes")
    @FormUrlEncoded
    Call<ControllerResponse<Map<String, String>>> findTaxOfficeCodes(@Field("countryIso3Code") String countryIso3Code);


}
