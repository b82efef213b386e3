/*
 * Carries the card data sent to the token endpoint, with each field mapped to its JSON key by its
 * annotation. Instances are immutable, and the four-argument constructor fixes the token type to
 * credit card.
 */
package com.zalvadex.mobile.android.paymentMethods.paymentsos.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PayOsRequest {

	public static final String TYPE_CREDIT = "credit_card";

	@JsonProperty("token_type")
	private final String tokenType;

	@JsonProperty("expiration_date")
	private final String expDate;

	@JsonProperty("card_number")
	private final String number;

	@JsonProperty("holder_name")
	private final String name;

	@JsonProperty("credit_card_cvv")
	private final String cvv2;

	/**
	 * Sets tokenType to TYPE_CREDIT, so the caller supplies only the card fields.
	 */
	public PayOsRequest(String expDate, String number, String name, String cvv2) {
		this.tokenType = TYPE_CREDIT;
		this.expDate = expDate;
		this.number = number;
		this.name = name;
		this.cvv2 = cvv2;
	}

	/**
	 * Lets the caller choose any token type, since no value is checked here.
	 */
	public PayOsRequest(String tokenType, String expDate, String number, String name, String cvv2) {
		this.tokenType = tokenType;
		this.expDate = expDate;
		this.number = number;
		this.name = name;
		this.cvv2 = cvv2;
	}

	public String getCvv2() {
		return cvv2;
	}

	public String getExpDate() {
		return expDate;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getTokenType() {
		return tokenType;
	}
}
