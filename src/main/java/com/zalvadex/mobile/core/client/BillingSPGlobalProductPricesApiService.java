/*
 * Retrofit service interface for global product prices that declares no endpoints.
 */
package com.zalvadex.mobile.core.client;

public interface BillingSPGlobalProductPricesApiService {


}
