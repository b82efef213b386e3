package com.zalvadex.mobile.android.paymentMethods.gmo;

import com.zalvadex.mobile.android.paymentMethods.gmo.model.GmoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The GMO token service: the encrypted card goes out as a form with the shop id and the key hash.
 */
public interface GmoApi {

	@FormUrlEncoded
	@POST("ext/api/getToken")
	Call<GmoResponse> requestToken(
			@Field("encrypted") String encrypted,
			@Field("keyHash") String keyHash,
			@Field("shopId") String shopId);
}
