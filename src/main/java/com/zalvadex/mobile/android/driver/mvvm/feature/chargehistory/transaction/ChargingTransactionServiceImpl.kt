/*
 * Fetches charge transaction statistics and cost savings asynchronously and reports them through a
 * VMApiCallback. Each method calls onStart first and enqueues one request on an API wrapper taken
 * from ApiService. From the response callback it calls onSuccess or onError, then onComplete on
 * what that call returns. The two statistics requests use the station charge transactions API with
 * a cookie header built per call, while cost savings uses the billing transactions API with only
 * the id. Network failures end in onError.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction

import com.zalvadex.mobile.android.driver.util.extention.isTrue
import com.zalvadex.mobile.core.client.StationChargeTransactionsApi
import com.zalvadex.mobile.core.client.buildCookieHeader
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.history.EnergyConsGraphData
import com.zalvadex.mobile.core.model.api.history.EnergyPricingStatisticsDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.VMApiCallback
import java.math.BigDecimal
import javax.inject.Inject
import retrofit2.Response

class ChargingTransactionServiceImpl
@Inject constructor(apiService: ApiService) : ChargingTransactionService {

    // Both API wrappers are read from ApiService once, at construction, and reused for every
    // request.
    private val billingTransactionsApi = apiService.billingTransactionsApi

    private val stationChargeTransactionsApi: StationChargeTransactionsApi = apiService.stationChargeTransactionsApi

    override fun getTransactionEnergyPricingStatistics(
        transactionId: Long?, callback: VMApiCallback<EnergyPricingStatisticsDto?>
    ) {
        callback.onStart()
        with(stationChargeTransactionsApi) {
            enqueue(stationChargeTransactionsService.findEnergyPricingStatistics(transactionId, buildCookieHeader()),
                object : ZalvadexCallback<ControllerResponse<EnergyPricingStatisticsDto>?>() {
                    override fun success(controllerResponse: ControllerResponse<EnergyPricingStatisticsDto>?, response: Response<*>?) {
                        // A missing price list is passed on as success, only an empty one is an error
                        controllerResponse?.run {
                            // The chain yields null when data, the price list or its data is null,
                            // and null != false is true; so three prices give success, an empty
                            // list gives error, and a null controllerResponse skips the block so
                            // no callback after onStart runs.
                            if (isResponseOk().isTrue() && data?.energyPriceList?.data?.isNotEmpty() != false)
                                callback.onSuccess(data).onComplete()
                            else callback.onError().onComplete()
                        }
                    }

                    // The throwable and response are not inspected; every transport failure
                    // becomes the same onError, onComplete pair.
                    override fun onFailure(throwable: Throwable?, response: Response<ControllerResponse<EnergyPricingStatisticsDto>?>?) {
                        with(callback) {
                            onError().onComplete()
                        }
                    }

                })
        }
    }

    override fun getTransactionEnergyStatistics(transactionId: Long?, callback: VMApiCallback<EnergyConsGraphData?>) {
        callback.onStart()
        with(stationChargeTransactionsApi) {
            enqueue(stationChargeTransactionsService.findEnergyConsumptionStatistics(transactionId, buildCookieHeader()),
                object : ZalvadexCallback<ControllerResponse<EnergyConsGraphData>?>() {
                    override fun success(controllerResponse: ControllerResponse<EnergyConsGraphData>?, response: Response<*>?) {
                        // Missing time frame or statistics are passed on as success, only an empty list is an error
                        controllerResponse?.run {
                            // With timeFrameInMinutes null the list is not checked at all; with,
                            // say, 15 minutes and an empty list the result is onError, while 15
                            // minutes and a null list still succeed.
                            if (isResponseOk().isTrue() && (data?.timeFrameInMinutes == null || data?.chargeTransactionEnergyStatistics?.isNotEmpty() != false))
                                callback.onSuccess(data).onComplete()
                            else callback.onError().onComplete()
                        }
                    }

                    override fun onFailure(throwable: Throwable?, response: Response<ControllerResponse<EnergyConsGraphData>?>?) {
                        with(callback) {
                            onError().onComplete()
                        }
                    }

                })
        }
    }

    override fun calculateTransactionCostSavings(
        transactionId: Long?, callback: VMApiCallback<BigDecimal?>
    ) {
        callback.onStart()
        with(billingTransactionsApi) {
            enqueue(billingTransactionsApiService.calculateTransactionCostSavings(transactionId),
                object : ZalvadexCallback<ControllerResponse<BigDecimal>?>() {
                    override fun success(controllerResponse: ControllerResponse<BigDecimal>?, response: Response<*>?) {
                        // Unlike the two run blocks above, a null controllerResponse still reaches
                        // this if, so one branch runs; on success data may itself be null.
                        if (controllerResponse?.isResponseOk().isTrue()) callback.onSuccess(controllerResponse?.data)
                            .onComplete() else callback.onError().onComplete()
                    }

                    override fun onFailure(throwable: Throwable?, response: Response<ControllerResponse<BigDecimal>?>?) {
                        with(callback) {
                            onError().onComplete()
                        }
                    }

                })
        }
    }
}
