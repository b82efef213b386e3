/*
 * Declares the Retrofit endpoint for creating a card token: a PayOsRequest is POSTed as the JSON
 * body and the reply is parsed into a PayOsResponse.
 */
package com.zalvadex.mobile.android.paymentMethods.paymentsos;

import com.zalvadex.mobile.android.paymentMethods.paymentsos.model.PayOsRequest;
import com.zalvadex.mobile.android.paymentMethods.paymentsos.model.PayOsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayOsApi {

	@POST("/tokens")
	Call<PayOsResponse> createToken(@Body PayOsRequest request);
}
