/*
 * Immutable copy of the form values sent to the pay page, built either from explicit values or
 * from a VantivConfiguration.
 */
package com.zalvadex.mobile.android.paymentMethods.vantiv.model;

import com.zalvadex.mobile.android.paymentMethods.vantiv.VantivConfiguration;

public class VantivRequest {

	private final String paypageId;

	private final String reportGroup;

	private final String orderId;

	private final String id;

	private final String accountNumber;

	private final String cvv2;

	public VantivRequest(String paypageId, String reportGroup, String orderId, String id, String accountNumber, String cvv2) {
		this.paypageId = paypageId;
		this.reportGroup = reportGroup;
		this.orderId = orderId;
		this.id = id;
		this.accountNumber = accountNumber;
		this.cvv2 = cvv2;
	}

	/**
	 * Copies the configuration fields at construction, so later changes to its mutable
	 * accountNumber and cvv2 do not reach this request.
	 */
	public VantivRequest(VantivConfiguration config) {
		this.paypageId = config.paypageId;
		this.reportGroup = config.reportGroup;
		this.orderId = config.orderId;
		this.id = config.id;
		this.accountNumber = config.accountNumber;
		this.cvv2 = config.cvv2;
	}
}
