/*
 * Holds the pay page reply in public fields. isSuccess checks the message text, and getToken joins
 * two identifiers into one string.
 */
package com.zalvadex.mobile.android.paymentMethods.vantiv.model;

public class VantivResponse {

	public static final String MESSAGE_SUCCESS = "Success";

	public String response;
	public String message;
	public String responseTime;
	public String litleTxnId;
	public String paypageRegistrationId;
	public String bin;
	public String firstSix;
	public String lastFour;
	public String type;
	public String id;
	public String orderId;
	public String reportGroup;

	/**
	 * Joins the two with an underscore, so txn 12 and registration abc give 12_abc. A missing part
	 * appears as the text null.
	 */
	public String getToken() {
		return litleTxnId + "_" + paypageRegistrationId;
	}

	/**
	 * Compares message exactly, with case counting, so a null message returns false.
	 */
	public boolean isSuccess() {
		return MESSAGE_SUCCESS.equals(message);
	}

	@Override
	public String toString() {
		return "VantivResponse{" +
				"bin='" + bin + '\'' +
				", firstSix='" + firstSix + '\'' +
				", lastFour='" + lastFour + '\'' +
				", paypageRegistrationId='" + paypageRegistrationId + '\'' +
				", type='" + type + '\'' +
				", id='" + id + '\'' +
				", litleTxnId='" + litleTxnId + '\'' +
				", message='" + message + '\'' +
				", orderId='" + orderId + '\'' +
				", reportGroup='" + reportGroup + '\'' +
				", response='" + response + '\'' +
				", responseTime='" + responseTime + '\'' +
				'}';
	}
}
