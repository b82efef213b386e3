/*
 * Retrofit endpoints for billing transactions. One calculates the cost savings of a transaction,
 * one lists the line items of a transaction, and one queries the customer's transaction grid with
 * a filter object.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto;
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto;
import com.zalvadex.mobile.core.model.api.query.BillingTransactionQueryInfo;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BillingTransactionsApiService {

    @POST("secured/calculateTransactionCostSavings")
    @FormUrlEncoded
    Call<ControllerResponse<BigDecimal>> calculateTransactionCostSavings(@Field("transactionId") Long transactionId);

    /**
     * The method name is shorter than the server path. The retry entry is keyed by the full path
     * "/apiServer/secured/findBillingTransactionsLineItemByBillingTransactionId".
     */
    @POST("secured/findBillingTransactionsLineItemByBillingTransactionId")
    @RequestRetry
    @FormUrlEncoded
    Call<ControllerResponse<List<BillingTransactionsLineItemDto>>> findBillingTransactionsLineItems(@Field("billingTransactionId") Long transactionId);


    /**
     * The query object goes out as a JSON request body through the Jackson converter rather than
     * as form fields.
     */
    @POST("secured/findBillingTransactionCustomerView")
    @RequestRetry
    Call<ControllerResponse<List<BillingTransactionCustomerGridListViewDto>>> findBillingTransactionCustomerView(@Body BillingTransactionQueryInfo billingTransactionQueryInfo);

}
