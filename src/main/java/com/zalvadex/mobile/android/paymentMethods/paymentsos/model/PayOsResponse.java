/*
 * Holds the token endpoint's reply as Jackson fills it in. Annotated fields map snake_case JSON
 * keys, and the unannotated ones use their own names as keys. Getters expose each field, isSuccess
 * judges the outcome from state alone, and toString prints the fields.
 */
package com.zalvadex.mobile.android.paymentMethods.paymentsos.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PayOsResponse {


	/**
	 * This is the state value that marks a token as created. isSuccess compares state against it
	 * and ignores the created field.
	 */
	public static final String STATE_SUCCESS = "created";
	String created;


	/**
	 * The type is boxed, so an absent key leaves null rather than false.
	 */
	@JsonProperty("pass_luhn_validation")
	Boolean passLuhnValidation;
	@JsonProperty("encrypted_cvv")
	String encryptedCvv;
	@JsonProperty("token_type")
	String tokenType;
	String type;
	String state;
	@JsonProperty("bin_number")
	String binNumber;
	String vendor;
	@JsonProperty("card_type")
	String cardType;
	String issuer;
	String level;
	@JsonProperty("country_code")
	String countryCode;
	@JsonProperty("holder_name")
	String holderName;
	@JsonProperty("expiration_date")
	String expirationDate;
	@JsonProperty("last_4_digits")
	String last4Digits;
	String description;
	String token;

	public String getBinNumber() {
		return binNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCreated() {
		return created;
	}

	public String getDescription() {
		return description;
	}

	public String getEncryptedCvv() {
		return encryptedCvv;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getHolderName() {
		return holderName;
	}

	public String getIssuer() {
		return issuer;
	}

	public String getLast4Digits() {
		return last4Digits;
	}

	public String getLevel() {
		return level;
	}

	public Boolean getPassLuhnValidation() {
		return passLuhnValidation;
	}

	public String getState() {
		return state;
	}

	public String getToken() {
		return token;
	}

	public String getTokenType() {
		return tokenType;
	}

	public String getType() {
		return type;
	}

	public String getVendor() {
		return vendor;
	}

	/**
	 * Returns false when state is null, because equals is called on the constant. Any value other
	 * than exactly "created" also fails, and case counts.
	 */
	public boolean isSuccess() {
		return STATE_SUCCESS.equals(state);
	}

	@Override
	public String toString() {
		// Puts token first, then the other fields; description is left out.
		return "PayOsResponse{" +
				"token='" + token + '\'' +
				", created=" + created +
				", pass_luhn_validation=" + passLuhnValidation +
				", encrypted_cvv='" + encryptedCvv + '\'' +
				", token_type='" + tokenType + '\'' +
				", type='" + type + '\'' +
				", state='" + state + '\'' +
				", bin_number='" + binNumber + '\'' +
				", vendor='" + vendor + '\'' +
				", card_type='" + cardType + '\'' +
				", issuer='" + issuer + '\'' +
				", level='" + level + '\'' +
				", country_code='" + countryCode + '\'' +
				", holder_name='" + holderName + '\'' +
				", expiration_date='" + expirationDate + '\'' +
				", last_4_digits='" + last4Digits + '\'' +
				'}';
	}

}
