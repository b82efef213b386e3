/*
 * Declares the public endpoints for signing up a customer, from pre-registration and lookups
 * through the final register and activate steps. Each method returns a Retrofit Call that sends
 * nothing until it is executed or enqueued, and every response is wrapped in ControllerResponse.
 * Methods marked @FormUrlEncoded send their @Field arguments as a form body, while the others send
 * one object serialized as the request body. Only the lookups carry @RequestRetry, and the
 * register and activate calls get a longer @RequestTimeout.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.client.http.RequestTimeout;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.model.api.user.StationOwnerDto;
import com.zalvadex.mobile.driver.core.model.RegisterMemberRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface CustomerRegistrationApiService {

    // Sends the whole CustomerDetailDto as the body; the payload is typed Object, so callers can
    // read only the envelope's status reliably.
    @POST("public/preRegisterCustomerDetail")
    Call<ControllerResponse<Object>> preRegisterCustomer(@Body CustomerDetailDto request);

    @RequestRetry
    @POST("public/findAvailableCurrencies")
    Call<ControllerResponse<List<BillingSpCurrencyDto>>> findAvailableCurrencies();

    // The token goes as a form field named "token"; Retrofit leaves out a @Field whose value is
    // null, so a null token sends an empty form.
    @RequestRetry
    @FormUrlEncoded
    @POST("public/findInvitedMemberByToken")
    Call<ControllerResponse<CustomerDetailDto>> findInvitedMemberByToken(@Field("token") String token);

    // 90 * 1000 gives 90000, the same value used for activateCustomer and registerMemberWithToken;
    // the other calls rely on whatever default the client applies.
    @RequestTimeout(90 * 1000)
    @POST("public/registerCustomer")
    Call<ControllerResponse<CustomerRegistrationFormDto>> registerCustomer(@Body CustomerRegistrationFormDto request);

    // Both values go as form fields, so a null billingPlanId is dropped from the body instead of
    // being sent as an empty value.
    @FormUrlEncoded
    @POST("public/validatePlanEligibility")
    Call<ControllerResponse<Object>> validatePlanEligibility(@Field("billingPlanId") Long billingPlanId,
                                                                    @Field("customerEligibilityValue") String customerEligibilityValue);

    // Posts the full registration form, not just a card number, so the caller must fill in
    // whatever the server reads to check the card.
    @POST("public/validateOemCardNumber")
    Call<ControllerResponse<Object>> validateOemCardNumber(@Body CustomerRegistrationFormDto request);

    @FormUrlEncoded
    @POST("public/resendActivationKeyByGuid")
    Call<ControllerResponse<Object>> resendActivationKeyByGuid(@Field("guid") String guid);

    // The Java parameter is named code but is sent under the field name "activationCode".
    @RequestTimeout(90 * 1000)
    @FormUrlEncoded
    @POST("public/activateCustomer")
    Call<ControllerResponse<Object>> activateCustomer(@Field("activationCode") String code);

    // The method name spells Vin but the path keeps "validateVINNumber"; the path string is what
    // must match the server.
    @FormUrlEncoded
    @POST("public/validateVINNumber")
    Call<ControllerResponse<Object>> validateVinNumber(@Field("vinNumber") String vinNumber);

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findHostByRegistrationNumber")
    Call<ControllerResponse<StationOwnerDto>> findHostByRegistrationNumber(@Field("registrationNumber") String registrationNumber);

    // Takes a RegisterMemberRequest from the driver model package and returns the created
    // customer's details rather than an untyped payload.
    @RequestTimeout(90 * 1000)
    @POST("public/registerMemberWithToken")
    Call<ControllerResponse<CustomerDetailDto>> registerMemberWithToken(@Body RegisterMemberRequest request);
}
