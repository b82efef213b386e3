/*
 * Retrofit calls for a driver's charge history: a filtered transaction list posted as a query
 * object, and GET requests for one transaction's energy and pricing statistics.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData;
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto;
import com.zalvadex.mobile.core.model.api.query.StationChargeTransactionQueryInfo;
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StationChargeTransactionsApiService {

    @RequestRetry
    @POST("secured/findDriverChargeTransactionLogByView")
    Call<ControllerResponse<List<StationChargeTransactionGridListViewDto>>> findDriverChargeTransactionLogs(
            @Body StationChargeTransactionQueryInfo queryInfo);

    /**
     * transactionId fills the path segment, so 15 gives
     * secured/topologySite/transactions/15/energy-statistics. A null id makes Retrofit throw,
     * while a null cookie only omits the Cookie header.
     */
    @RequestRetry
    @Headers({"X-JSON-TYPES: None"})
    @GET("secured/topologySite/transactions/{transactionId}/energy-statistics")
    Call<ControllerResponse<EnergyConsGraphData>> findEnergyConsumptionStatistics(@Path("transactionId") Long transactionId, @Header("Cookie") String cookie);

    /**
     * The parameter stationChargeTransactionId binds to the {transactionId} placeholder through
     * the annotation's name.
     */
    @RequestRetry
    @Headers({"X-JSON-TYPES: None"})
    @GET("secured/billing/transactions/{transactionId}/pricing-statistics")
    Call<ControllerResponse<EnergyPricingStatisticsDto>>  findEnergyPricingStatistics(@Path("transactionId") Long stationChargeTransactionId,
                                                                                      @Header("Cookie") String cookie);
}
