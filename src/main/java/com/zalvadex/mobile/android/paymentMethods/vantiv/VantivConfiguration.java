/*
 * Holds connection settings and per-order values for the Vantiv client. accountNumber and cvv2
 * stay mutable so card data can be set after construction.
 */
package com.zalvadex.mobile.android.paymentMethods.vantiv;

public class VantivConfiguration {
	public final String baseUrl;
	public final String paypageId;
	public final String reportGroup;
	public final String orderId;
	public final String id;
	public String accountNumber;
	public String cvv2;
	public final Integer timeoutSeconds;

	public VantivConfiguration(String baseUrl, String paypageId, String reportGroup, String id, Integer timeoutSeconds) {
		this.baseUrl = baseUrl;
		this.paypageId = paypageId;
		this.reportGroup = reportGroup;
		this.id = id;
		this.timeoutSeconds = timeoutSeconds;
		// Math.random() * 10000 truncates to 0 to 9999, so 0.12345 gives order_1234. Separate
		// instances can get the same id.
		orderId = "order_" + (int) (Math.random() * 10000);
	}
}
