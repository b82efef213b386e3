/*
 * Checks coupon codes with the coupon API and reports through ApiCallback<Void>, so callers learn
 * only success or failure. validateAdHocCoupon sends the code alone. validateCode also sends the
 * coupon type, the contract id and a Cookie header built from the session and remember-me cookies
 * held by the default cookie handler.
 */
package com.zalvadex.mobile.driver.core.service;

import android.text.TextUtils;

import com.zalvadex.mobile.core.client.CouponApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.coupon.CouponDto;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CouponService {

    CouponApi api;

    public CouponService(ApiService apiService) {
        this.api = apiService.getCouponApi();
    }

    /**
     * onStart runs before the request. A rejected response goes to onError with the response, and
     * a transport failure becomes NETWORK_ERROR with no message.
     */
    public void validateAdHocCoupon(final String couponCode, final ApiCallback<Void> callback) {
        callback.onStart();
        api.enqueue(api.couponApiService.applyExternalCoupon(couponCode), new ZalvadexCallback<ControllerResponse<Boolean>>() {
            @Override
            public void success(ControllerResponse<Boolean> controllerResponse, Response response) {
                if (responseSuccess(controllerResponse)) {
                    callback.onSuccess().onComplete();
                } else {
                    callback.onError(controllerResponse).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<Boolean>> response) {
                callback.onError(ErrorType.NETWORK_ERROR, null).onComplete();
            }
        });
    }

    public void validateCode(String code, CouponType couponType, Long contractId, final ApiCallback<Void> callback) {

        callback.onStart();

        // Requires the process-wide default CookieHandler to be a JEESessionCookieManager;
        // otherwise the cast throws before any request is made.
        JEESessionCookieManager cookieManager = (JEESessionCookieManager) CookieHandler.getDefault();

        String sessionCookie = cookieManager.getSessionCookie();
        String rememberMeCookie = cookieManager.getRememberMeCookie();
        List<String> cookies = new ArrayList<String>();
        if (sessionCookie != null) {
            cookies.add(sessionCookie);
        }
        if (rememberMeCookie != null) {
            cookies.add(rememberMeCookie);
        }

        // Example: session cookie "S=1" and remember-me cookie "R=2" join to "S=1; R=2". A single
        // cookie is sent alone, and with none the header stays null.
        String cookieHeader = null;
        if (!cookies.isEmpty()) {
            cookieHeader = TextUtils.join("; ", cookies);
        }

        api.enqueue(api.couponApiService.validateCoupon(cookieHeader, code, couponType, contractId), new ZalvadexCallback<ControllerResponse<CouponDto>>() {
            @Override
            public void success(ControllerResponse<CouponDto> controllerResponse, Response response) {
                if (responseSuccess(controllerResponse)) {
                    callback.onSuccess().onComplete();
                } else {
                    callback.onError(controllerResponse).onComplete();
                }
            }

            @Override
            public void onFailure(Throwable t, Response<ControllerResponse<CouponDto>> response) {
                // Unlike validateAdHocCoupon, a failure reports UNEXPECTED_ERROR, with the HTTP
                // status message whenever a response exists.
                callback.onError(ErrorType.UNEXPECTED_ERROR, response == null ? null : response.message()).onComplete();
            }
        });
    }
}
