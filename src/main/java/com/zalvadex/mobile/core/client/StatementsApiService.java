/*
 * Retrofit calls for billing statements: the list of available monthly statements, the current
 * month's statement, and one statement fetched by id.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionMonthlyStatementDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StatementsApiService {

    /**
     * The id is placed in the URL path, so id 42 requests
     * .../findBillingCustomerTransactionMonthlyStatement/42. Retrofit throws
     * IllegalArgumentException for a null id instead of sending.
     */
    @RequestRetry
    @POST("secured/findBillingCustomerTransactionMonthlyStatement/{billingTransactionMonthlyStatementId}")
    Call<ControllerResponse<BillingTransactionMonthlyStatementDto>> findBillingTransactionMonthlyStatement(@Path("billingTransactionMonthlyStatementId") Long billingTransactionMonthlyStatementId);

    @RequestRetry
    @POST("secured/findCurrentMonthBillingCustomerTransactionMonthlyStatement")
    Call<ControllerResponse<BillingTransactionMonthlyStatementDto>> findCurrentMonthBillingStatement();

    @RequestRetry
    @POST("secured/findAvailableBillingMonthlyStatementList")
    Call<ControllerResponse<List<BillingMonthlyStatementListDto>>> findAvailableBillingMonthlyStatements();

}
