/*
 * Declares the one form-encoded POST that sends card data and order fields to the pay page
 * endpoint and parses the reply into a VantivResponse.
 */
package com.zalvadex.mobile.android.paymentMethods.vantiv;

import com.zalvadex.mobile.android.paymentMethods.vantiv.model.VantivResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VantivApi {

	/**
	 * A fixed User-Agent header is sent with every call of this method.
	 */
	@FormUrlEncoded
	@Headers("User-Agent: Litle/1.0 Darwin/10.0.0.d3")
	@POST("/LitlePayPage/paypage")
	Call<VantivResponse> submitPaymentPage(
			@Field("paypageId") String paypageId,
			@Field("reportGroup") String reportGroup,
			@Field("orderId") String orderId,
			@Field("id") String id,
			@Field("accountNumber") String accountNumber,
			@Field("cvv") String cvv2);
}
