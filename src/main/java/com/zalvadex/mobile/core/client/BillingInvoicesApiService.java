/*
 * Retrofit service interface for invoices that declares no endpoints.
 */
package com.zalvadex.mobile.core.client;

public interface BillingInvoicesApiService {


}
