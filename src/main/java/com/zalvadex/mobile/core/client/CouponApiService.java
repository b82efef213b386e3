/*
 * Retrofit endpoints for coupons: one validates a code for a coupon type and currency, and one
 * applies an external coupon to the signed-in customer.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.coupon.CouponDto;
import com.zalvadex.mobile.core.model.api.enums.CouponType;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CouponApiService {

    /**
     * The caller supplies the Cookie header value on each call, all three values fill path
     * segments, and the fixed X-JSON-TYPES header is added to every request.
     */
    @GET("public/coupon/validate/{code}/{couponType}/{billingSpCurrencyId}")
    @Headers({
            "X-JSON-TYPES: None"
    })
    Call<ControllerResponse<CouponDto>> validateCoupon(@Header("Cookie") String csrf, @Path("code") String code, @Path("couponType") CouponType couponType, @Path("billingSpCurrencyId") Long billingSpCurrencyId);

    @PUT("secured/coupon/external/{couponCode}")
    Call<ControllerResponse<Boolean>> applyExternalCoupon(@Path("couponCode") String couponCode);


}
