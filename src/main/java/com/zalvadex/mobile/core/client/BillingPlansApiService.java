/*
 * Retrofit endpoints for billing plans and customer contracts. They list plans anonymously, by
 * filter, by currency and country, or as available to the signed-in customer. They also apply,
 * swap or delete a customer plan and fetch an Etf amount for a contract. Paths are relative to the
 * /apiServer/ base from BaseApi. The paths of methods marked RequestRetry go into the shared retry
 * map when createService builds this proxy.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BillingPlansApiService {
    @POST("secured/findEtfForContract")
    @FormUrlEncoded
    Call<ControllerResponse<BigDecimal>> findEtfForContract(@Field("billingCustomerContractId") Long billingCustomerContractId);

    /**
     * The previousCardId argument is sent under the form field name cardNumber, and the server
     * sees only the field names.
     */
    @POST("secured/applyPlanToCustomer")
    @FormUrlEncoded
    Call<ControllerResponse<BillingCustomerContractDto>> applyPlanToCustomer(@Field("billingPlanId") Long billingPlanId, @Field("vinNumber") String vinNumber, @Field("cardNumber") String previousCardId, @Field("customerEligibilityValue") String customerEligibilityValue, @Field("couponCode") String couponCode);

    /**
     * Not form-encoded and takes no arguments, so the POST carries no fields.
     */
    @POST("public/findBillingPlansByFilter")
    @RequestRetry
    Call<ControllerResponse<List<BillingPlanDto>>> findBillingPlansByFilter();

    /**
     * Returns a BigDecimal rather than a contract DTO, just as findEtfForContract does.
     */
    @POST("secured/deleteBillingCustomerPlan")
    @FormUrlEncoded
    Call<ControllerResponse<BigDecimal>> deleteBillingCustomerPlan(@Field("billingCustomerContractId") Long billingCustomerContractId);

    /**
     * Sends the same fields as applyPlanToCustomer plus oldContractId for the contract being
     * replaced, and again maps previousCardId to the cardNumber field.
     */
    @POST("secured/swapBillingCustomerContract")
    @FormUrlEncoded
    Call<ControllerResponse<BillingCustomerContractDto>> swapBillingCustomerContract(@Field("oldContractId") Long oldContractId, @Field("billingPlanId") Long billingPlanId, @Field("vinNumber") String vinNumber, @Field("cardNumber") String previousCardId, @Field("customerEligibilityValue") String customerEligibilityValue, @Field("couponCode") String couponCode);

    @POST("public/findAnonymousBillingPlans")
    @RequestRetry
    Call<ControllerResponse<List<BillingPlanDto>>> findAnonymousBillingPlans();

    /**
     * The Java parameter currencyId is posted as billingSpCurrencyId.
     */
    @POST("public/findBillingPlansByFilterBillingSpCurrencyId")
    @FormUrlEncoded
    @RequestRetry
    Call<ControllerResponse<List<BillingPlanDto>>> findBillingPlansByFilterBillingSpCurrencyId(@Field("billingSpCurrencyId") Long currencyId, @Field("countryId") Long countryId);

    @POST("public/getBillingDisplayTariffMessage")
    @FormUrlEncoded
    Call<ControllerResponse<String>> getBillingDisplayTariffMessage(@Field("billingPlanId") Long billingPlanId, @Field("stationSocketId") Long stationSocketId);

    @POST("secured/findAvailableBillingPlans")
    @RequestRetry
    Call<ControllerResponse<List<BillingPlanDto>>> findAvailableBillingPlans();

    @POST("secured/findBillingCustomerContracts")
    @RequestRetry
    Call<ControllerResponse<List<BillingCustomerContractDto>>> findBillingCustomerContracts();
}
